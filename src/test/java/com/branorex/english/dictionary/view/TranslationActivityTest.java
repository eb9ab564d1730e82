/*
 * Robolectric tests that drive TranslationActivity through its views. Each test opens the activity
 * with a word under the "name" extra, then clicks, types or feeds results back. It then checks
 * view text, visibility, list rows, toasts and started intents, plus what DBHelper and SPHelp hold
 * afterwards. The expected translations, categories and history counts depend on the rows that
 * AppTestCase's installDatabase puts in place before every test.
 */
package com.branorex.english.dictionary.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Rect;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branorex.english.dictionary.AppTestCase;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.SPHelp;
import com.branorex.english.dictionary.model.History;
import com.german.english.dictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TranslationActivityTest extends AppTestCase {

    /**
     * Runs before every test, so each test's lookups, history and favourite checks start from the
     * database that installDatabase sets up.
     */
    @Before
    public void database() throws Exception {
        installDatabase();
    }

    /**
     * setup() takes the activity through create, start and resume before get() returns it; each
     * call builds a new instance, which lets tests reopen the same word to check stored state.
     */
    private TranslationActivity open(String word) {
        return Robolectric.buildActivity(TranslationActivity.class,
                new Intent(context, TranslationActivity.class).putExtra("name", word)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Disabled items get a "# " prefix so category headers can be told from translations: a
     * disabled "Noun" followed by an enabled "licht" gives ["# Noun", "licht"].
     */
    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((adapter.isEnabled(i) ? "" : "# ") + adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void entryShowsWordTranscriptionAndTranslationsUnderCategoriesAndIsRecorded() {
        TranslationActivity a = open("light");
        assertEquals("light", text(a, R.id.tvTranslateTo));
        assertEquals("[laɪt]", text(a, R.id.transcription));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout).getVisibility());
        // getGlobalVisibleRect returns true only when some part of the list is on screen; it is
        // checked after AppTestCase's idle() has let queued work run.
        idle();
        assertTrue(a.findViewById(R.id.lvMainWords).getGlobalVisibleRect(new Rect()));
        assertEquals(List.of("# Noun", "licht", "# Adjective", "leicht"),
                rows(((ListView) a.findViewById(R.id.lvMainWords)).getAdapter()));
        assertEquals(List.of("# Noun", "haus", "gebäude"),
                rows(((ListView) open("house").findViewById(R.id.lvMainWords)).getAdapter()));
        // An empty category name is shown under the general header.
        assertEquals(List.of("# General", "wasser"),
                rows(((ListView) open("water").findViewById(R.id.lvMainWords)).getAdapter()));

        // After "light", "house", "water" and "light" again, "light" is expected at index 1 of the
        // history list fetched with "name", and its count reaches 2 from the two opens.
        open("light");
        List<History> history = DBHelper.initDBHelper(context).getHistoryList("name");
        assertEquals("light", history.get(1).getNAME());
        assertEquals(2, history.get(1).getCOUNT());
    }

    @Test
    public void typingListsWordsOfTheStoredLanguageAndAPickShowsThatEntry() {
        // With the stored language at its default, typing "ka" lists the matching German headword
        // "katze".
        TranslationActivity a = open("apple");
        ((TextView) a.findViewById(R.id.editTextMain)).setText("ka");
        ListView list = a.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(List.of("katze"), rows(list.getAdapter()));

        // A null view and position 0 select the first suggestion; the entry then shows that word's
        // translation and hides the suggestion list.
        list.performItemClick(null, 0, 0);
        assertEquals("katze", text(a, R.id.tvTranslateTo));
        assertEquals(List.of("# Noun", "cat"), rows(((ListView) a.findViewById(R.id.lvMainWords)).getAdapter()));
        assertEquals(View.INVISIBLE, list.getVisibility());

        // A swap after a pick looks the picked word up again.
        a.findViewById(R.id.btnMainSwap).performClick();
        assertEquals("katze", text(a, R.id.tvTranslateTo));
        // "apple" sits at index 0 and "katze" at index 1; its count of 2 comes from the pick plus
        // the lookup the swap triggers.
        assertEquals(2, DBHelper.initDBHelper(context).getHistoryList("name").get(1).getCOUNT());
    }

    @Test
    public void pasteCopyAndClear() {
        // Nothing is on the clipboard yet, so paste only raises the "Nothing to Paste" toast.
        TranslationActivity a = open("dog");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        a.findViewById(R.id.btnPaste).performClick();
        assertEquals("Nothing to Paste", ShadowToast.getTextOfLatestToast());

        // Copy puts the shown headword on the clipboard and confirms with a toast.
        a.findViewById(R.id.copy).performClick();
        assertEquals("dog", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        clipboard.setPrimaryClip(ClipData.newPlainText("text", "buch"));
        a.findViewById(R.id.btnPaste).performClick();
        assertEquals("buch", text(a, R.id.editTextMain));
        // Once the box holds text the clean button shows; clearing the box brings the paste button
        // back.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnClean).getVisibility());

        a.findViewById(R.id.btnClean).performClick();
        assertEquals("", text(a, R.id.editTextMain));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnPaste).getVisibility());

        // A link on the clipboard is pasted as its text.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.org/buch")));
        a.findViewById(R.id.btnPaste).performClick();
        assertEquals("https://example.org/buch", text(a, R.id.editTextMain));
    }

    @Test
    public void swapChangesTheStoredLanguageAndLabelsAndBackTogglesIt() {
        // With language id 0 the labels read German then English; a swap stores id 1 and exchanges
        // the labels.
        TranslationActivity a = open("dog");
        assertEquals("German", text(a, R.id.tvMainLang1));
        assertEquals("English", text(a, R.id.lang));
        a.findViewById(R.id.btnMainSwap).performClick();
        assertEquals(1, SPHelp.initMe(context).getLangId());
        assertEquals("English", text(a, R.id.tvMainLang1));
        assertEquals("German", text(a, R.id.tvMainLang2));
        assertEquals("German", text(a, R.id.lang));

        // Pressing back toggles the stored language back to id 0 instead of keeping the swapped
        // one.
        a.onBackPressed();
        assertEquals(0, SPHelp.initMe(context).getLangId());
    }

    @Test
    public void starSavesAndRemovesTheFavourite() {
        TranslationActivity a = open("book");
        assertEquals(View.VISIBLE, a.findViewById(R.id.star).getVisibility());
        // The click stores one favourite row and switches to the filled star.
        a.findViewById(R.id.star).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.star_filled).getVisibility());
        assertEquals(1, DBHelper.initDBHelper(context).getFavoriteList("").size());

        // A fresh instance reads the saved favourite, so the filled star shows and the empty one
        // is gone; clicking it deletes the row, and the next open shows the empty star again.
        TranslationActivity again = open("book");
        assertEquals(View.VISIBLE, again.findViewById(R.id.star_filled).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.star).getVisibility());
        again.findViewById(R.id.star_filled).performClick();
        assertEquals(0, DBHelper.initDBHelper(context).getFavoriteList("").size());
        assertEquals(View.VISIBLE, open("book").findViewById(R.id.star).getVisibility());
    }

    @Test
    public void speakSpeaksTheShownWord() {
        TranslationActivity a = open("speak");
        a.findViewById(R.id.speak).performClick();
        // The shadow records the last text handed to the engine the activity created, which should
        // be the shown headword.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("speak", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void microphoneResultFillsTheBox() {
        TranslationActivity a = open("eat");
        a.findViewById(R.id.microphone).performClick();
        ShadowActivity shadow = shadowOf(a);
        // The microphone click starts speech recognition for a result; the test takes that intent
        // so it can answer it.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        ArrayList<String> heard = new ArrayList<>(List.of("essen"));
        // Delivering RESULT_OK with one recognised phrase fills the box, and the typed text in
        // turn lists "essen" as a suggestion.
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("essen", text(a, R.id.editTextMain));
        assertEquals(List.of("essen"), rows(((ListView) a.findViewById(R.id.listview)).getAdapter()));
    }

    @Test
    public void microphoneWithoutRecogniserToasts() {
        // With activity checking on, an intent that no installed activity handles fails to start,
        // so the recogniser launch fails and the activity shows the speech_not_supported toast.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        TranslationActivity a = open("eat");
        a.findViewById(R.id.microphone).performClick();
        assertEquals(context.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examplesOpenWithTheWordAndLanguageCodes() {
        TranslationActivity a = open("cat");
        a.findViewById(R.id.sentence).performClick();
        // nextStarted() returns the intent the activity started when the example sentences were
        // requested.
        Intent examples = nextStarted();
        assertEquals(ExamplesActivity.class.getName(), examples.getComponent().getClassName());
        assertEquals("cat", examples.getStringExtra("word"));
        // Language id 0 passes English as the first code and German as the second.
        assertEquals("en", examples.getStringExtra("first"));
        assertEquals("de", examples.getStringExtra("sec"));

        // Opens the examples screen from the captured intent so that it receives the same extras.
        ExamplesActivity shown = Robolectric.buildActivity(ExamplesActivity.class, examples).setup().get();
        idle();
        assertEquals("cat", text(shown, R.id.word));
        // The service address stays hidden, so no answer arrives.
        assertEquals("", text(shown, R.id.examples));
    }
}
