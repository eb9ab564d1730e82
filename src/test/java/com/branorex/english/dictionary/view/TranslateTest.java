/*
 * Checks the Translate screen's buttons around the input box editText1 and the result view:
 * convert, swap, both erasers, copy, share, both speakers, exit and the microphone's result. fill
 * writes both texts directly, so every button is tried on known text without any answer from the
 * network.
 */
package com.branorex.english.dictionary.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.branorex.english.dictionary.AppTestCase;
import com.branorex.english.dictionary.com.SPHelp;
import com.german.english.dictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TranslateTest extends AppTestCase {

    private Translate screen;
    private TextView input, result;

    @Before
    public void openTranslate() throws Exception {
        installDatabase();
        screen = Robolectric.buildActivity(Translate.class).setup().get();
        input = screen.findViewById(R.id.editText1);
        result = screen.findViewById(R.id.result);
        // Robolectric's activity reports the focused view that the test gives it: the input box.
        shadowOf(screen).setCurrentFocus(input);
    }

    private void fill(String in, String out) {
        input.setText(in);
        result.setText(out);
    }

    /**
     * Reads what the last TextToSpeech instance the screen created was asked to say.
     */
    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void convertToastsOnEmptyInputAndSendsNothingForText() {
        screen.findViewById(R.id.convert).performClick();
        // With an empty input, convert only shows a toast.
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());

        fill("good morning", "earlier");
        // Resetting the toast record first lets the null check below show that convert raised no
        // toast for filled input.
        ShadowToast.reset();
        screen.findViewById(R.id.convert).performClick();
        idle();
        input.requestFocus();
        // The service address stays hidden: no request, no progress dialog, the result unchanged.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("earlier", result.getText().toString());
    }

    @Test
    public void swapExchangesLabelsTextsAndLanguage() {
        assertEquals("English", ((TextView) screen.findViewById(R.id.tvMainLang1)).getText().toString());
        fill("dog", "hund");
        // Tapping the switcher bar swaps the labels and the two texts, so the old result becomes
        // the new input, and it stores language id 1.
        screen.findViewById(R.id.llMainSwitcher).performClick();
        assertEquals("German", ((TextView) screen.findViewById(R.id.tvMainLang1)).getText().toString());
        assertEquals("English", ((TextView) screen.findViewById(R.id.tvMainLang2)).getText().toString());
        assertEquals("hund", input.getText().toString());
        assertEquals("dog", result.getText().toString());
        assertEquals(1, SPHelp.initMe(context).getLangId());
    }

    @Test
    public void erasersEmptyBothTexts() {
        // Each eraser empties both texts; fill restores them before the next one is tried.
        for (int eraser : new int[]{R.id.eraser_view, R.id.eraser_result}) {
            fill("dog", "hund");
            screen.findViewById(eraser).performClick();
            assertEquals("", input.getText().toString());
            assertEquals("", result.getText().toString());
        }
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() {
        fill("dog", "hund");
        screen.findViewById(R.id.copyText).performClick();
        // The clipboard is read through the test's app context, the same clipboard service the
        // screen writes to.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hund", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOpensAChooserWithBothTextsAndToastsWhenOneIsEmpty() {
        fill("dog", "");
        screen.findViewById(R.id.share).performClick();
        // With the result empty, share shows a toast and starts nothing.
        assertEquals("Please write Something", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        fill("dog", "hund");
        screen.findViewById(R.id.share).performClick();
        // The chooser carries the send Intent in EXTRA_INTENT; its text starts with the app's
        // share text and ends with the word and its translation.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(context.getString(R.string.share_app_text)));
        assertTrue(text.endsWith("Translation of word : dog is =>hund"));
    }

    @Test
    public void speakersSpeakTheirTextsAndToastOnEmptyInput() {
        screen.findViewById(R.id.speaker).performClick();
        // The input speaker shows a toast when the input is empty.
        assertEquals("Please write something to translate.", ShadowToast.getTextOfLatestToast());

        fill("dog", "hund");
        // Each speaker reads its own view: the input speaker says "dog" and the result speaker
        // says "hund".
        screen.findViewById(R.id.speaker).performClick();
        assertEquals("dog", spoken());
        screen.findViewById(R.id.result_speaker).performClick();
        assertEquals("hund", spoken());
    }

    @Test
    public void exitClosesTheScreen() {
        screen.findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void microphoneResultFillsTheInput() {
        screen.findViewById(R.id.microphone).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The microphone starts speech recognition for a result. receiveResult sends back a list
        // holding one phrase, and that phrase becomes the input text.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadow.receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("guten tag"))));
        assertEquals("guten tag", input.getText().toString());
    }
}
