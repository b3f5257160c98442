/*
 * Checks the splash screen's two paths. Online, it starts HomeActivity after exactly three seconds
 * of looper time with AppController.STREAMING_URL and no schedule extra, then finishes. Offline,
 * it stays put and shows a French-titled dialog on a connectivity broadcast. Once the network
 * returns it closes the dialog, is destroyed and recreated, and the new splash reaches home after
 * its own three seconds.
 */
package com.mimelio.radiodam.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mimelio.radiodam.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void opensHomeWithStreamingUrlAfterThreeSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        // 2500 ms falls short of the delay and the next 500 reach exactly 3000 ms, so the start
        // happens then and not before.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppController.STREAMING_URL, intent.getStringExtra("url"));
        assertNull(intent.getSerializableExtra("schedule"));
        // Finished, so Back from home does not return to the splash.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineWaitsThenFrenchDialogThenRestartsWhenBack() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default network to restore later; a null active network reads as offline.
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The dialog appears only after this broadcast, not from waiting alone.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connexion Internet perdue", shadowOf(dialog).getTitle().toString());

        // Being back online plus another broadcast closes the dialog and replaces the splash, as
        // isDestroyed checks.
        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isDestroyed());

        //the recreated splash goes on to the home screen after its 3 seconds
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
    }
}

