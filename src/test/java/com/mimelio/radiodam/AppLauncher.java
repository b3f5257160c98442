/*
 * Runs the app under Robolectric, starting the package's launch activity and advancing the main
 * looper until it starts another screen or about ten seconds pass. It prints any dialog shown,
 * then starts that next screen from its intent. On the home screen it prints the stream URL, the
 * play button's state and both text lists. If the button is enabled, it registers fake media for
 * the URL, taps the button and reports whether the player plays.
 */
package com.mimelio.radiodam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

//The app's host: starts the launcher activity as a phone would and prints what each screen shows
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    //method to start the activity that an intent names
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // Resolves the class from the intent's component, so whichever activity the splash names
        // can be started; setup runs create, start and resume.
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity((Class<? extends Activity>) activity, intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("Splash: " + splash.getClass().getSimpleName() + ", background "
                + splash.findViewById(R.id.splashScreenLayout).getBackground());

        //the splash's 3 seconds, and the web services' answers where a station has set them
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            // At most 100 rounds of 100 ms looper time, about 10 s in all, with a short real sleep
            // so answers from background threads can arrive.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("Splash dialog: " + shadowOf(dialog).getTitle());
        // Taking the intent removes it from the queue; none means the splash never moved on, so
        // there is no home screen to show.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null)
            return;

        String url = next.getStringExtra("url");
        Activity home = start(next);
        Button play = home.findViewById(R.id.playButton);
        System.out.println("Home: stream " + url + ", button " + play.getText() + ", enabled " + play.isEnabled());
        if (play.isEnabled()) {
            // A 60000 ms media with no preparation delay, so the player prepares on the next
            // looper idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            play.performClick();
            ShadowLooper.idleMainLooper();
            MediaPlayer player = ReflectionHelpers.getField(home, "mMediaPlayer");
            System.out.println("Home: pressed Play, playing " + player.isPlaying() + ", button " + play.getText());
        }
        System.out.println("Home schedule:\n" + ((TextView) home.findViewById(R.id.scheduleText)).getText());
        System.out.println("Home upcoming:\n" + ((TextView) home.findViewById(R.id.upcomingText)).getText());
    }
}
