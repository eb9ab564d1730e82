/*
 * Checks the history, phrasal-verb and one-word-substitution screens, which all show their list in
 * lvHistory and their order in the spHistorySort spinner. The asset database is copied before each
 * test. rows reads every row through real layout, and sort picks spinner position 0 or 1 to switch
 * between the two orders. The history tests first build their entries with lookUp, then also cover
 * deleting a row, opening a word, and the dialog shown on later visits.
 */
package com.branorex.english.dictionary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.branorex.english.dictionary.AppTestCase;
import com.branorex.english.dictionary.com.DBHelper;
import com.german.english.dictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ListScreensTest extends AppTestCase {

    @Before
    public void database() throws Exception {
        installDatabase();
    }

    /**
     * setup takes the activity through create, start, resume and visible; idle then runs posted
     * work so the list has its rows.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().get();
        idle();
        return a;
    }

    /** What each row shows, as the screen's own window lays it out and scrolls to it: its first text, then its second. */
    private static List<String> rows(Activity a) {
        idle();
        RecyclerView list = a.findViewById(R.id.lvHistory);
        // A zero height would mean the window never laid the list out, and then no row would be
        // bound.
        assertTrue(list.getHeight() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only rows near the visible area have holders, so the list scrolls to row i and idles
            // first; without that, findViewHolderForAdapterPosition can return null.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            ViewGroup row = (ViewGroup) holder.itemView;
            // Child 0 and child 1 of each row give its two texts, for history the name and the
            // count, as in "dog 2".
            rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    private static void sort(Activity a, int position) {
        ((Spinner) a.findViewById(R.id.spHistorySort)).setSelection(position);
        idle();
    }

    private void lookUp(String... words) {
        DBHelper db = DBHelper.initDBHelper(context);
        // Each saved record counts as one look-up, so a word saved twice shows 2.
        for (String w : words) db.saveHistory(db.getSelectedWordRecord(w));
    }

    @Test
    public void historyListsLookUpsWithCountsSortsDeletesAndOpens() {
        // dog is looked up twice and apple and katze once each, which gives three rows; position 0
        // lists apple, dog, katze and position 1 lists katze, dog, apple.
        lookUp("dog", "apple", "dog", "katze");
        HistoryActivity a = open(HistoryActivity.class);
        assertEquals(List.of("apple 1", "dog 2", "katze 1"), rows(a));
        sort(a, 1);
        assertEquals(List.of("katze 1", "dog 2", "apple 1"), rows(a));
        sort(a, 0);
        assertEquals(List.of("apple 1", "dog 2", "katze 1"), rows(a));

        RecyclerView list = a.findViewById(R.id.lvHistory);
        // After sorting back to position 0, row 1 is dog. Deleting it also removes it from
        // storage, because the screen opened again afterwards no longer lists it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("apple 1", "katze 1"), rows(a));
        assertEquals(List.of("apple 1", "katze 1"), rows(open(HistoryActivity.class)));

        // After the delete, row 1 of the first screen's list is katze, and tapping its name opens
        // TranslationActivity with "katze" as the name extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName).performClick();
        Intent opened = nextStarted();
        assertEquals(TranslationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("katze", opened.getStringExtra("name"));
    }

    @Test
    public void historyDialogShowsFromTheSecondVisitUntilAButtonIsPressed() {
        open(HistoryActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        open(HistoryActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.never_ask_action).performClick();
        assertFalse(dialog.isShowing());
        // reset clears the latest dialog, so a null afterwards shows that the third visit opened
        // none.
        ShadowDialog.reset();
        open(HistoryActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void historyDialogAlsoStaysAwayAfterItsOtherButton() {
        open(HistoryActivity.class);
        open(HistoryActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_action).performClick();
        ShadowDialog.reset();
        open(HistoryActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void phrasalVerbsListWithMeaningsInBothOrders() {
        PhrasalActivity a = open(PhrasalActivity.class);
        assertEquals("Phrasal Verbs", a.getTitle().toString());
        List<String> rows = rows(a);
        // The asset holds five phrasal verbs. With position 1, the row that comes last in order 0
        // comes first.
        assertEquals(5, rows.size());
        assertEquals("break down to stop working", rows.get(0));
        assertEquals("look after to take care of", rows.get(4));
        sort(a, 1);
        assertEquals("look after to take care of", rows(a).get(0));
    }

    @Test
    public void oneWordSubstitutionsListWithMeaningsInBothOrders() {
        OnewordActivity a = open(OnewordActivity.class);
        List<String> rows = rows(a);
        assertEquals(5, rows.size());
        // Each row is the word, a space, then its meaning, as rows joins them.
        assertEquals("anonymous a work whose author is unknown", rows.get(0));
        assertEquals("polyglot one who speaks many languages", rows.get(4));
        sort(a, 1);
        assertEquals("polyglot one who speaks many languages", rows(a).get(0));
    }
}
