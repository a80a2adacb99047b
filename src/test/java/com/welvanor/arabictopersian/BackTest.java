/*
 * Presses back on the home screen with different "setting" values to check the rating dialog and
 * the two-press exit. On an even launch count with "is_rate" false, the first press shows the
 * dialog. Five stars open the store page, fewer stars show a thank-you toast, and both mark
 * "is_rate" true. When no dialog shows, the first press shows an exit notice and a second press
 * within three seconds finishes home.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    /**
     * These are the same preferences the app reads and writes. Tests set and check "show" and
     * "is_rate" here.
     */
    private final SharedPreferences setting = Launch.app().getSharedPreferences("setting", 0);

    /** Presses back on home; returns the rating dialog when that press showed it. */
    private static Dialog back(Activity home) {
        // The latest dialog is compared with the one before the press, so a dialog left from an
        // earlier press is not counted as new. The looper is idled so work posted by the press
        // runs before the check.
        Dialog before = ShadowDialog.getLatestDialog();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != before && latest.isShowing() ? latest : null;
    }

    private static TextView exitNotice(Activity home) {
        return home.findViewById(R.id.txtCustomToast);
    }

    @Test
    public void ratingDialogOnAnEvenLaunchOpensTheStoreForFiveStars() {
        Activity home = Launch.home(); // the first launch counts 0
        Dialog dialog = back(home);
        ((RatingBar) dialog.findViewById(R.id.ratee)).setRating(5);
        // Setting the rating to five is enough to start the store intent; no button is pressed.
        Intent store = Launch.next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://cafebazaar.ir/app/com.welvanor.arabictopersian", store.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(setting.getBoolean("is_rate", false));

        // After rating, the next two launches count 1 and 2. Launch 2 is even, so only "is_rate"
        // keeps its dialog away.
        assertNull(back(Launch.home()));
        assertNull(back(Launch.home()));
    }

    @Test
    public void fewerStarsThankAndTheDialogShowsOncePerLaunch() {
        Activity home = Launch.home();
        Dialog dialog = back(home);
        ((RatingBar) dialog.findViewById(R.id.ratee)).setRating(3);
        assertEquals(home.getString(R.string.submit_answer), ShadowToast.getTextOfLatestToast());
        assertTrue(setting.getBoolean("is_rate", false));

        // Clearing "is_rate" and storing -1 makes the next launch count 0, an even launch that
        // shows the dialog again.
        setting.edit().putBoolean("is_rate", false).putInt("show", -1).apply();
        home = Launch.home(); // counts 0 again
        // Once the dialog is dismissed, a second press in the same launch shows the exit notice
        // and not the dialog.
        back(home).dismiss();
        assertNull(back(home));
        assertEquals(home.getString(R.string.txtTwoStepForExitApp), exitNotice(home).getText().toString());
    }

    @Test
    public void secondBackWithinThreeSecondsExits() {
        setting.edit().putInt("show", 0).apply();
        Activity home = Launch.home(); // an odd launch: no rating dialog
        assertNull(back(home));
        assertEquals(home.getString(R.string.txtTwoStepForExitApp), exitNotice(home).getText().toString());

        // Three seconds of looper time let the first press's exit window lapse. The next press
        // starts the window again, and only the press after it finishes home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(home);
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }
}
