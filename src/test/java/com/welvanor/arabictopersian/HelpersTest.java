/*
 * Checks helpers outside the screens: the database title search limited by
 * MenuActivity.faslSelection, the PoemSearch filter, and mUtils's mapping from the store string
 * resource to a store page. The store value is swapped by wrapping the activity in a context whose
 * resources return a chosen value for R.string.store. This way one activity covers every store
 * code.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void searchFindsTitlesInTheCurrentSectionOnly() {
        JCGSQLiteHelper db = new JCGSQLiteHelper(Launch.app());
        db.useable();
        // search reads this static field, so it must be set before each call. The letter matches
        // anywhere in a title, not only at its start.
        MenuActivity.faslSelection = 2;
        assertEquals(List.of("باران", "باغ"), db.search("tabir", "ا"));
        MenuActivity.faslSelection = 1;
        assertEquals(List.of("آسمان"), db.search("tabir", "ا"));
    }

    @Test
    public void poemSearchKeepsInputOrder() {
        Tabir sky = new Tabir(3, 1, "آسمان", "");
        Tabir rain = new Tabir(4, 2, "باران", "");
        Tabir water = new Tabir(1, 1, "آب", "");
        // Matching entries keep the order of the input list.
        assertEquals(List.of(sky, water), MenuActivity.PoemSearch("آ", List.of(sky, rain, water)));
    }

    /** The activity, seen through a store value other than the one the resources hold. */
    private static Context withStore(Activity activity, String store) {
        Resources base = activity.getResources();
        // The new resources reuse the activity's assets, display metrics and configuration, so
        // every other lookup still resolves as before. Only R.string.store is overridden.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.store ? store : super.getString(id);
            }
        };
        return new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void eachStoreValueLeadsToItsStorePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] stores = {
                {"g", "https://play.google.com/store/apps/details?id="},
                {"m", "https://myket.ir/app/"},
                {"c", "https://cafebazaar.ir/app/"}};
        // Each one-letter code gives its base URL. openAppRating opens that base with the package
        // name appended.
        for (String[] store : stores) {
            Context context = withStore(activity, store[0]);
            assertEquals(store[1], mUtils.findBaseUrlByStore(context));
            mUtils.openAppRating(context);
            assertEquals(store[1] + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        }

        // An unknown code gives an empty base. Neither opening the rating page nor opening an
        // empty URL starts an activity.
        Context unknown = withStore(activity, "x");
        assertEquals("", mUtils.findBaseUrlByStore(unknown));
        mUtils.openAppRating(unknown);
        mUtils.openSpecificUrl(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
