/*
 * Opens a section from home heading 1 and checks the section's letter strip and entry list. The
 * strip lists every heading and shows the selected letter's text in white. Tapping another letter
 * reloads the entries for that letter and highlights it. Tapping an entry shows the loading view,
 * starts ContentTabir with that entry and hides the loading view, and the tapped row is left at
 * half opacity.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionTest {

    /**
     * Reads the season text of every row. Each position must be bound, which holds for these short
     * lists.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.season)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void sectionShowsItsEntriesAndOpensOne() {
        RecyclerView home = Launch.home().findViewById(R.id.grid);
        row(home, 1).findViewById(R.id.text).performClick();
        Activity section = Launch.start(Launch.next());
        RecyclerView strip = section.findViewById(R.id.list_alephba);
        RecyclerView entries = section.findViewById(R.id.list_tabir);

        assertEquals(List.of("آ", "ب", "پ", "ت", "چ"), texts(strip));
        int white = section.getResources().getColor(R.color.white);
        // Heading 1 was tapped on home, so strip position 1 starts out white, and its three
        // entries are listed.
        assertEquals(white, ((TextView) row(strip, 1).findViewById(R.id.season)).getCurrentTextColor());
        assertEquals(List.of("باران", "باغ", "برف"), texts(entries));

        row(strip, 3).findViewById(R.id.background).performClick();
        // Idling runs the list refresh posted by the tap before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ترازو", "تشنگی"), texts(entries));
        assertEquals(white, ((TextView) row(strip, 3).findViewById(R.id.season)).getCurrentTextColor());

        row(entries, 1).findViewById(R.id.background).performClick();
        View loading = section.findViewById(R.id.waiting);
        assertEquals(View.VISIBLE, loading.getVisibility());
        Intent entry = Launch.next();
        assertEquals(ContentTabir.class.getName(), entry.getComponent().getClassName());
        assertEquals("تشنگی", ((Tabir) entry.getSerializableExtra("Tabir")).getTabir());
        assertEquals(View.GONE, loading.getVisibility());
        // A tolerance of 0 requires exactly 0.5.
        assertEquals(0.5f, row(entries, 1).findViewById(R.id.background).getAlpha(), 0f);
    }
}
