/*
 * Tests the home screen through the path the splash uses, via open(). They cover play then pause,
 * a tap while buffering that drops the player before a fresh start, one text line per list item,
 * and a disabled button with empty text when the URL is empty and the lists null. The media info
 * registered for STREAM sets the shadow player's preparation delay: 0 prepares on the next looper
 * idle, while 1000 keeps it buffering until a second of looper time passes.
 */
package com.mimelio.radiodam.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mimelio.radiodam.R;
import com.mimelio.radiodam.model.RadioScheduleModel;
import com.mimelio.radiodam.model.RadioUpcomingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String STREAM = "http://stream.test/live.mp3";

    //method to open the home screen as the splash does
    private HomeActivity open(List<RadioScheduleModel> schedule, List<RadioUpcomingModel> upcoming, String url) {
        // navigate needs a running activity to start from and finish, so a real splash is built
        // first.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        new HomeActivity().navigate(splash, schedule, upcoming, url);
        // The intent that navigate queued carries the lists and URL as extras, as in the app.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void playPlaysTheStreamAndPausePausesIt() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HomeActivity home = open(null, null, STREAM);
        Button button = home.findViewById(R.id.playButton);
        assertEquals("Écouter", button.getText().toString());

        button.performClick();
        // Runs the queued preparation, so onPrepared sets mPrepared and starts playback.
        ShadowLooper.idleMainLooper();
        MediaPlayer player = ReflectionHelpers.getField(home, "mMediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(STREAM), shadowOf(player).getDataSource());

        // The second tap takes the isPlaying branch, which pauses and puts the label back to Play.
        button.performClick();
        assertFalse(player.isPlaying());
        assertEquals("Écouter", button.getText().toString());
    }

    @Test
    public void tapWhileBufferingStopsThenPlayStartsAfresh() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        HomeActivity home = open(null, null, STREAM);
        Button button = home.findViewById(R.id.playButton);

        button.performClick();
        // Still within the 1000 ms delay, so this tap releases the unprepared player.
        button.performClick();
        assertEquals("Écouter", button.getText().toString());

        button.performClick();
        // The third tap built a new player; one second covers its delay, so onPrepared starts it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(home, "mMediaPlayer")).isPlaying());
    }

    @Test
    public void showsALinePerProgrammeItem() {
        Gson gson = new Gson();
        List<RadioScheduleModel> schedule = gson.fromJson(
                "[{\"day\":\"Lundi\",\"time\":\"08:00\",\"title\":\"Matin\"},{\"day\":\"Lundi\",\"time\":\"12:00\",\"title\":\"Midi\"}]",
                new TypeToken<List<RadioScheduleModel>>() {}.getType());
        List<RadioUpcomingModel> upcoming = gson.fromJson("[{\"time\":\"18:00\",\"title\":\"Soir\"}]",
                new TypeToken<List<RadioUpcomingModel>>() {}.getType());
        HomeActivity home = open(schedule, upcoming, STREAM);

        // Two items give two lines joined by one newline, with the last newline trimmed.
        assertEquals("Lundi 08:00 Matin\nLundi 12:00 Midi",
                ((TextView) home.findViewById(R.id.scheduleText)).getText().toString());
        assertEquals("18:00 Soir", ((TextView) home.findViewById(R.id.upcomingText)).getText().toString());
    }

    @Test
    public void nothingToPlayOrShowWithoutUrlAndLists() {
        // An empty URL disables Play, and null lists give empty text.
        HomeActivity home = open(null, null, "");

        assertFalse(home.findViewById(R.id.playButton).isEnabled());
        assertEquals("", ((TextView) home.findViewById(R.id.scheduleText)).getText().toString());
    }
}
