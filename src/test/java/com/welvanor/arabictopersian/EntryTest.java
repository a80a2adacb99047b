/*
 * Opens the entry screen for two database rows and checks its header, its text, the typeface they
 * share, the share text and the back button. The share text holds the title and the first 100
 * characters of the content followed by "...", and it ends with the store page link. Content
 * shorter than 100 characters is shared whole, with the same "..." after it.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    private static Activity open(Tabir tabir) {
        // The entry screen is started directly, so the setup the splash would run is called first.
        PAManager.getInstance(Launch.app()).initializePandora(); // as the splash does
        return Launch.start(new Intent(Launch.app(), ContentTabir.class).putExtra("Tabir", tabir));
    }

    private static String shared(Activity entry) {
        entry.findViewById(R.id.share).performClick();
        // Sharing starts a chooser, so the text is read from the intent wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(entry).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void entryShowsItsTextSharesItAndGoesBack() {
        JCGSQLiteHelper db = new JCGSQLiteHelper(Launch.app());
        // useable copies the bundled database out before the first read.
        db.useable();
        List<Tabir> all = db.getAllTabir();
        Tabir water = all.get(0);
        assertTrue(water.getContent().length() > 100);

        Activity entry = open(water);
        TextView header = entry.findViewById(R.id.header);
        TextView text = entry.findViewById(R.id.txt);
        assertEquals(water.getTabir(), header.getText().toString());
        assertEquals(water.getContent(), text.getText().toString());
        assertEquals(header.getTypeface(), text.getTypeface());

        String store = "https://cafebazaar.ir/app/com.welvanor.arabictopersian";
        String share = shared(entry);
        assertTrue(share.contains(water.getTabir()));
        assertTrue(share.contains(water.getContent().substring(0, 100) + "...\n"));
        assertTrue(share.endsWith(store));

        entry.findViewById(R.id.backpress).performClick();
        assertTrue(entry.isFinishing());

        // Row 4 has fewer than 100 characters, which covers the short-content case.
        Tabir garden = all.get(4);
        assertTrue(garden.getContent().length() < 100);
        assertTrue(shared(open(garden)).contains(garden.getContent() + "...\n"));
    }
}
