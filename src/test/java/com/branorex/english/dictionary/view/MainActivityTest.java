/*
 * Tests MainActivity on the copied asset database. It checks the search suggestions in each stored
 * language, that a picked suggestion opens TranslationActivity, and which screen each of the six
 * buttons starts. It also checks the value SessionManager holds after onCreate and that
 * GameMultipleChoice inflates its quiz views.
 */
package com.branorex.english.dictionary.view;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.ListView;
import android.widget.TextView;

import com.branorex.english.dictionary.AppTestCase;
import com.branorex.english.dictionary.com.SessionManager;
import com.german.english.dictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestCase {

    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        installDatabase();
        // The database must be copied before setup, because onCreate reads it at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> typeAndList(String text) {
        ((TextView) main.findViewById(R.id.editTextMain)).setText(text);
        ListView list = main.findViewById(R.id.listview);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) words.add((String) list.getAdapter().getItem(i));
        return words;
    }

    @Test
    public void suggestionsFollowTheStoredLanguageAndAPickOpensTheWord() {
        // Language id 0, German, is stored until the first swap.
        assertEquals("German", ((TextView) main.findViewById(R.id.tvMainLang1)).getText().toString());
        assertEquals(List.of("haus"), typeAndList("ha"));
        assertEquals(List.of(), typeAndList("ho"));

        // The swap stores language id 1, so the labels put English first and "ho" now matches
        // house.
        main.findViewById(R.id.btnMainSwap).performClick();
        assertEquals("English", ((TextView) main.findViewById(R.id.tvMainLang1)).getText().toString());
        assertEquals("German", ((TextView) main.findViewById(R.id.tvMainLang2)).getText().toString());
        assertEquals(List.of("house"), typeAndList("ho"));

        ListView list = main.findViewById(R.id.listview);
        // Item 0 is clicked with a null view; the listener reads the name from the adapter, not
        // from the view.
        list.performItemClick(null, 0, 0);
        Intent opened = nextStarted();
        assertEquals(TranslationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("house", opened.getStringExtra("name"));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        int[] buttons = {R.id.btnTranslate, R.id.btnHistory, R.id.btnPhrasal, R.id.btnOneword,
                R.id.btnQuizEng, R.id.btnQuizHin};
        Class<?>[] screens = {Translate.class, HistoryActivity.class, PhrasalActivity.class,
                OnewordActivity.class, MultipleChoiceEng.class, MultipleChoiceHin.class};
        idle();
        // The button must be on screen after layout, not just present in the view tree.
        assertTrue(main.findViewById(R.id.btnTranslate).getGlobalVisibleRect(new Rect()));
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Clicks only queue Intents, so each click's Intent is taken off the queue in button
            // order.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void theStoredServiceValueIsHandedToTranslate() {
        // This is the string checker("first") returns for the asset database, which onCreate
        // copies into SessionManager.
        assertEquals("ENCRYPTED_SERVICE_ADDRESS_PLACEHOLDER", new SessionManager(main).getfirstencr_afen());
    }

    @Test
    public void gameScreenShowsTheQuizLayout() {
        GameMultipleChoice game = Robolectric.buildActivity(GameMultipleChoice.class).setup().get();
        for (int id : new int[]{R.id.hindiSentence, R.id.option1, R.id.option4, R.id.next, R.id.totalLife}) {
            assertNotNull(game.findViewById(id));
        }
    }
}
