/*
 * Checks the splash screen and the launch count stored as "show" in the "setting" preferences. The
 * splash goes fullscreen and counts the launch at once. It starts FirstActivity and finishes only
 * once the dialog-info request has answered and 3000 ms of looper time have passed. Once "is_rate"
 * is true the count no longer changes, and Constants.enterTime takes the stored value.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private SharedPreferences setting() {
        return Launch.app().getSharedPreferences("setting", 0);
    }

    @Test
    public void splashCountsTheLaunchAndOpensHomeAfterTheReply() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The -5 default tells a missing key apart from the 0 stored for the first launch.
        assertEquals(0, setting().getInt("show", -5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Real time passes so the request thread can fail and post its answer before any looper
        // time runs.
        Thread.sleep(1000); // no dialog-info server runs: the request is refused at once
        // At 2900 ms nothing has started; 100 ms more reaches 3000 ms and starts home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchesAreCountedUntilRated() {
        // Two launches store 0 and then 1.
        Launch.home();
        Launch.home();
        assertEquals(1, setting().getInt("show", -5));

        // Once "is_rate" is true, a third launch leaves -15 in place instead of counting up.
        setting().edit().putBoolean("is_rate", true).putInt("show", -15).apply();
        Launch.home();
        assertEquals(-15, setting().getInt("show", -5));
        assertEquals(-15, Constants.enterTime);
    }
}
