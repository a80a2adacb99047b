/*
 * Walks the home, section and entry screens, checking that each shows exactly one banner, an
 * AppBrainBanner. It also calls PAManager's private interstitial method through reflection and
 * counts how often the request's fallback runs. All launches share the "setting" preferences, so
 * the first test sets "show" before launching home; this keeps the rating dialog from taking the
 * back presses.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.AppBrainBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Neither stand-in serves a banner, so PAManager's choices end in the AppBrain view alone. */
    private static void assertBanner(Activity screen) {
        // Every screen's Banner container must hold exactly one child of the AppBrain type. An
        // extra ad view, or one of another type, fails these checks.
        ViewGroup banner = screen.findViewById(R.id.Banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AppBrainBanner);
    }

    /**
     * Clicks a view in the first row of a list. That row must already be laid out, because
     * findViewHolderForAdapterPosition returns null for an unbound position.
     */
    private static void tap(Activity screen, int list, int view) {
        ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(0).itemView.findViewById(view).performClick();
    }

    @Test
    public void everyScreenGetsABannerAndInterstitialsRunThroughTheStandIns() {
        // With "show" at 0, home counts this launch as 1. Back presses then reach the exit path,
        // not the rating dialog.
        Launch.app().getSharedPreferences("setting", 0).edit().putInt("show", 0).apply();
        Activity home = Launch.home(); // an odd launch: back offers no rating dialog
        assertBanner(home);
        // No assertion follows, so this click only has to run without throwing.
        home.findViewById(R.id.ads).performClick();

        // Tapping the first heading starts the section screen, and tapping its first entry starts
        // the entry screen. next waits for each start.
        tap(home, R.id.grid, R.id.text);
        Activity section = Launch.start(Launch.next());
        assertBanner(section);

        tap(section, R.id.list_tabir, R.id.background);
        assertBanner(Launch.start(Launch.next()));

        // Two quick presses on this odd launch finish home.
        home.onBackPressed();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRequestAnsweredByItsFallbackIsNotAnsweredAgainByALaterFailedPreload() throws Exception {
        // A one-element array lets the anonymous listener increment a count that the test then
        // reads.
        int[] fallbacks = {0};
        PAManager ads = PAManager.getInstance(Launch.app());
        ads.initializePTAAds();
        // The method is private, so it is reached through reflection with access switched on.
        Method show = PAManager.class.getDeclaredMethod("showAppbrainInterstitialAd", PAManager.IAppbrainInterstitialListener.class);
        show.setAccessible(true);
        show.invoke(ads, new PAManager.IAppbrainInterstitialListener() {
            @Override
            public void onInterstitialAdClosed() {
            }

            @Override
            public void onInterstitialAdNotLoaded() {
                fallbacks[0]++;
            }
        });
        ads.initializePTAAds(); // the next home screen preloads again, and the stand-in fails
        // One call means the fallback that answered the request is not run a second time by the
        // preload that fails afterwards.
        assertEquals(1, fallbacks[0]);
    }
}
