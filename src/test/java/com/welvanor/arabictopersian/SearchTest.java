/*
 * Drives the home screen's search field. Typed text is filtered into title suggestions off the
 * main thread. Picking a suggestion or pressing the search button opens that entry in
 * ContentTabir, and cancel clears the field and restores its hint. The button opens only the first
 * suggestion, and only after at least two characters are typed. The loading view is visible while
 * an entry opens and hidden once it has started.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types into the search field and waits for its suggestions, which are filtered off the main thread. */
    private static AutoCompleteTextView type(Activity home, String text, int suggestions) {
        AutoCompleteTextView field = home.findViewById(R.id.edtSearch);
        field.setText(text);
        // With no clock step the loop waits in real time for the filter thread to post its
        // results. The assertion afterwards reports a count that never arrived within 2000 ms.
        Launch.until(() -> field.getAdapter().getCount() == suggestions, Duration.ZERO, 2000);
        assertEquals(suggestions, field.getAdapter().getCount());
        return field;
    }

    private static String opened() {
        // Waits for the next started activity and returns the title of the Tabir sent as "Tabir".
        Intent entry = Launch.next();
        assertEquals(ContentTabir.class.getName(), entry.getComponent().getClassName());
        return ((Tabir) entry.getSerializableExtra("Tabir")).getTabir();
    }

    @Test
    public void typingTwoCharactersSuggestsAndPickingOneOpensIt() {
        Activity home = Launch.home();
        AutoCompleteTextView field = type(home, "آس", 1);
        // The row is built through the adapter with a FrameLayout parent, which gives the inflated
        // view layout params.
        View row = field.getAdapter().getView(0, null, new FrameLayout(home));
        TextView suggestion = row.findViewById(R.id.m);
        assertEquals("آسمان", suggestion.getText().toString());
        assertNotNull(suggestion.getTypeface());

        // The listener is called directly with the built row and a null parent.
        field.getOnItemClickListener().onItemClick(null, row, 0, 0);
        // The loading view must be visible right after the pick and gone once the entry has
        // started.
        assertEquals(View.VISIBLE, home.findViewById(R.id.waiting).getVisibility());
        assertEquals("آسمان", opened());
        assertEquals(View.GONE, home.findViewById(R.id.waiting).getVisibility());
    }

    @Test
    public void searchButtonOpensTheFirstSuggestionOnlyAndCancelClears() {
        Activity home = Launch.home();
        View search = home.findViewById(R.id.searching);
        AutoCompleteTextView field = type(home, "با", 2);
        search.performClick();
        assertEquals("باران", opened());

        // With no matching title there is no suggestion, and the button opens nothing.
        type(home, "زز", 0);
        search.performClick();
        type(home, "ب", 14); // one character is below the suggestion threshold: nothing opens
        search.performClick();
        type(home, "", 14); // an empty field lists every title again, yet opens none
        search.performClick();
        // Two seconds of looper time let any delayed start fire before checking that none
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(home).getNextStartedActivity());

        // The hint is blanked first, so cancel must restore it as well as clear the text.
        field.setText("با");
        field.setHint("");
        home.findViewById(R.id.cancel).performClick();
        assertEquals("", field.getText().toString());
        assertEquals("چه خوابی دیدی؟ جستجو کن", field.getHint().toString());
    }
}
