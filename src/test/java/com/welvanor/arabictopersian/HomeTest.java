/*
 * Checks the home screen's heading grid, its popup menu, and the first copy of the bundled
 * database. Each grid cell shows a heading in App.font, and tapping a cell starts MenuActivity
 * with the cell's position as "pos". The share, rate and privacy items each start an intent: a
 * chooser whose text includes the store link, a view of the store page, and a view of the privacy
 * link.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsEveryHeadingAndATapOpensItsSection() {
        Activity home = Launch.home();
        RecyclerView grid = home.findViewById(R.id.grid);
        String[] headings = {"آ", "ب", "پ", "ت", "چ"};
        assertEquals(headings.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < headings.length; i++) {
            TextView cell = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text);
            assertEquals(headings[i], cell.getText().toString());
            // assertSame requires the one Typeface that App loaded at startup, not an equal copy.
            assertSame(App.font, cell.getTypeface());
        }

        // Tapping the third cell must send 2 as "pos".
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text).performClick();
        Intent section = Launch.next();
        assertEquals(MenuActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(2, section.getIntExtra("pos", -1));
    }

    @Test
    public void popupMenuSharesRatesAndOpensPrivacy() {
        Activity home = Launch.home();
        String store = "https://cafebazaar.ir/app/com.welvanor.arabictopersian";

        home.findViewById(R.id.menu).performClick();
        // The popup is not part of the activity's views, so it is taken as the latest PopupWindow
        // the app's shadow recorded.
        PopupWindow popup = shadowOf(Launch.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share).performClick();
        Intent share = Launch.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store + "\n"));
        // Choosing an item dismisses the popup, so each later item needs the menu opened again.
        assertFalse(popup.isShowing());

        home.findViewById(R.id.menu).performClick();
        shadowOf(Launch.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rate).performClick();
        Intent rate = Launch.next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        home.findViewById(R.id.menu).performClick();
        shadowOf(Launch.app()).getLatestPopupWindow().getContentView().findViewById(R.id.privacy).performClick();
        assertEquals(home.getString(R.string.privacy_link), Launch.next().getDataString());
    }

    @Test
    public void theBundledDatabaseIsCopiedOutOnFirstRunOnly() throws Exception {
        JCGSQLiteHelper db = new JCGSQLiteHelper(Launch.app());
        File copy = new File(JCGSQLiteHelper.path + JCGSQLiteHelper.Name);
        // checkdb is false until useable has copied the asset. The copy must then match the
        // asset's byte length.
        assertFalse(db.checkdb());
        db.useable();
        assertTrue(db.checkdb());
        assertEquals(Launch.app().getAssets().open("tabir").available(), copy.length());

        // The modified time is moved back a minute before the second useable. It stays there,
        // which shows the existing copy is not written again.
        long copied = copy.lastModified();
        copy.setLastModified(copied - 60000);
        db.useable();
        assertEquals(copied - 60000, copy.lastModified());
    }
}
