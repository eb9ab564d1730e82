/*
 * Plays the English and German multiple-choice quizzes on the asset database. It checks the option
 * backgrounds, the sounds, the life count stored in SessionManager and the played mark DBHelper
 * keeps for each word. It also checks the reset dialog at the last word or when every word is
 * played, and the out-of-lives dialog.
 */
package com.branorex.english.dictionary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.branorex.english.dictionary.AppTestCase;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.SessionManager;
import com.branorex.english.dictionary.dialog.DialogStop;
import com.german.english.dictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTestCase {

    /**
     * option searches these four views in this order.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    @Before
    public void databaseAndSounds() throws Exception {
        installDatabase();
        // The host tells the player how long each sound is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * With matching true this returns the option showing text, which is the right answer; with
     * false it returns the first option that does not, which is a wrong one. It fails when no
     * option fits.
     */
    private static View option(android.app.Activity quiz, String text, boolean matching) {
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            if (option.getText().toString().equals(text) == matching) return option;
        }
        throw new AssertionError("no such option");
    }

    /**
     * Backgrounds are compared by the resource id they were created from, such as
     * R.drawable.border_green.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String shown(android.app.Activity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void englishQuizRightAnswerTurnsGreenAndMarksTheWordPlayed() {
        MultipleChoiceEng quiz = Robolectric.buildActivity(MultipleChoiceEng.class).setup().get();
        // The question is shown in capitals while the options are in lower case.
        assertEquals("APPLE", shown(quiz, R.id.hindiSentence));
        assertEquals(View.GONE, quiz.findViewById(R.id.next).getVisibility());

        View right = option(quiz, "apfel", true);
        right.performClick();
        assertEquals(R.drawable.border_green, background(right));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.next).getVisibility());
        assertTrue(quiz.mpright.isPlaying());
        // The shown count stays 0 after a right pick and only becomes 1 once next is pressed.
        assertEquals("0", shown(quiz, R.id.totalLife));

        // The played word is not asked again.
        assertEquals("HOUSE", shown(Robolectric.buildActivity(MultipleChoiceEng.class).setup().get(), R.id.hindiSentence));

        quiz.findViewById(R.id.next).performClick();
        assertEquals("1", shown(quiz, R.id.totalLife));
        assertEquals("HOUSE", shown(quiz, R.id.hindiSentence));
        // next puts rectangle_yellow back on the option that had turned green, ready for the new
        // word.
        assertEquals(R.drawable.rectangle_yellow, background(right));
    }

    @Test
    public void wrongAnswerTurnsRedAndTakesALife() {
        MultipleChoiceEng quiz = Robolectric.buildActivity(MultipleChoiceEng.class).setup().get();
        View wrong = option(quiz, "apfel", false);
        wrong.performClick();
        assertEquals(R.drawable.border_red, background(wrong));
        assertTrue(quiz.mpwrong.isPlaying());
        // The stored count goes from 0 to -1, so lives can go below zero.
        assertEquals(-1, new SessionManager(context).getLife());
        assertEquals("-1", shown(quiz, R.id.totalLife));
        assertEquals(View.GONE, quiz.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void lifeBarRevealsTheAnswerForOneLife() {
        MultipleChoiceEng quiz = Robolectric.buildActivity(MultipleChoiceEng.class).setup().get();
        // Tapping the life bar costs one life and marks the right option green, then shows next as
        // a right pick would.
        quiz.findViewById(R.id.linear_layout_life).performClick();
        assertEquals(R.drawable.border_green, background(option(quiz, "apfel", true)));
        assertEquals("-1", shown(quiz, R.id.totalLife));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void withEveryWordPlayedResetClearsLivesAndMarks() {
        DBHelper db = DBHelper.initDBHelper(context);
        // Ids 1 to 28 are all marked played, so on opening the screen finds no word left and
        // offers a reset.
        for (int id = 1; id <= 28; id++) db.updateGame(String.valueOf(id), "1");
        new SessionManager(context).setLife(5);

        MultipleChoiceEng quiz = Robolectric.buildActivity(MultipleChoiceEng.class).setup().get();
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reset.isShowing());
        reset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, new SessionManager(context).getLife());
        // Once the reset clears the marks, getAllWordForGame returns 13 rows from the asset.
        assertEquals(13, db.getAllWordForGame().size());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nextAtTheLastWordOffersResetAgainAndKeepsTheWord() {
        DBHelper db = DBHelper.initDBHelper(context);
        // With ids 1 to 24 played, LIGHT is the English quiz's last word, and the reset offer
        // appears as soon as the screen opens.
        for (int id = 1; id <= 24; id++) db.updateGame(String.valueOf(id), "1");
        MultipleChoiceEng quiz = Robolectric.buildActivity(MultipleChoiceEng.class).setup().get();
        assertEquals("LIGHT", shown(quiz, R.id.hindiSentence));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the offer and play goes on with LIGHT.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        option(quiz, "licht", true).performClick();
        quiz.findViewById(R.id.next).performClick();
        assertEquals("LIGHT", shown(quiz, R.id.hindiSentence));
        // next on the last word keeps LIGHT on screen and shows a new reset dialog instead of the
        // first one again.
        assertNotEquals(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void germanQuizAsksGermanWordsWithEnglishOptions() {
        MultipleChoiceHin quiz = Robolectric.buildActivity(MultipleChoiceHin.class).setup().get();
        assertEquals("APFEL", shown(quiz, R.id.hindiSentence));
        View right = option(quiz, "apple", true);
        right.performClick();
        assertEquals(R.drawable.border_green, background(right));
        quiz.findViewById(R.id.next).performClick();
        assertEquals("HAUS", shown(quiz, R.id.hindiSentence));
        assertEquals("HAUS", shown(Robolectric.buildActivity(MultipleChoiceHin.class).setup().get(), R.id.hindiSentence));
    }

    @Test
    public void germanQuizAtTheLastWordAndWithNoWordsLeftOffersReset() {
        DBHelper db = DBHelper.initDBHelper(context);
        // The German quiz reaches its last word, LEICHT, only with ids 1 to 27 played. Marking 28
        // as well leaves no word, and a newly built screen offers the reset.
        for (int id = 1; id <= 27; id++) db.updateGame(String.valueOf(id), "1");
        MultipleChoiceHin quiz = Robolectric.buildActivity(MultipleChoiceHin.class).setup().get();
        assertEquals("LEICHT", shown(quiz, R.id.hindiSentence));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        option(quiz, "light", true).performClick();
        quiz.findViewById(R.id.next).performClick();
        assertEquals("LEICHT", shown(quiz, R.id.hindiSentence));
        assertNotEquals(first, ShadowAlertDialog.getLatestAlertDialog());

        db.updateGame("28", "1");
        Robolectric.buildActivity(MultipleChoiceHin.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void outOfLivesDialogCannotBeCancelledAndItsButtonGivesTwoLives() {
        // Starting at -10 lives, the screen shows DialogStop as soon as it opens.
        new SessionManager(context).setLife(-10);
        MultipleChoiceEng quiz = Robolectric.buildActivity(MultipleChoiceEng.class).setup().get();
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(stop instanceof DialogStop);
        // The back key leaves the dialog showing.
        stop.onBackPressed();
        assertTrue(stop.isShowing());

        stop.findViewById(R.id.playVideo).performClick();
        assertFalse(stop.isShowing());
        // playVideo adds two lives (-10 becomes -8), closes the dialog, opens MainActivity and
        // finishes the quiz.
        assertEquals(-8, new SessionManager(context).getLife());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }
}
