/*
 * Runs a four-option vocabulary quiz: it loads a word list from DBHelper, shows one word's name in
 * upper case, and offers the correct answer mixed with three other words from the database in
 * shuffled order. onCreate wires the views, sounds and listeners, then calls setQuestionView,
 * which builds each question from the shared position index. onClick judges a tapped option
 * against the stored answer, and the next button advances position and rebuilds the view. The life
 * count is read and written through SessionManager on every change, so it outlasts this screen. A
 * DialogStop appears once life falls to the negative threshold, and a reset dialog zeroes life,
 * calls updateColumn and returns to MainActivity.
 */
package com.branorex.english.dictionary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.german.english.dictionary.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.SessionManager;
import com.branorex.english.dictionary.dialog.DialogStop;
import com.branorex.english.dictionary.model.WModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class MultipleChoiceEng extends Activity implements View.OnClickListener {
    TextView suggestion1,suggestion2,suggestion3,suggestion4,next,totalLife;
    /**
     * Words returned by getOtherGermanWord for the current question; the three distractors are
     * picked from it by index in the range min..max.
     */
    ArrayList<String> suggestedWord;
    DBHelper dbHelper;
    /**
     * Correct text for the current question; every option's text is compared to it ignoring case.
     */
    String answer;
    TextView hindiSentence;
    /**
     * Game words in the order DBHelper returns them; position indexes into this list, starts at
     * the int default of 0 and only increases, up to the last index, in this activity.
     */
    List<WModel> allList;
    /**
     * life mirrors the SessionManager value after each update; max is the last valid index of
     * suggestedWord and is recomputed for every question.
     */
    int life, position,max;
    /**
     * Created once in onCreate and reused; a player that is still sounding is replaced by a fresh
     * instance before it is restarted.
     */
    MediaPlayer mpright, mpwrong;
    SessionManager sessionManager;
    Random rand;
    /**
     * Lower bound of the random distractor index; together with max it gives the inclusive range
     * min..max.
     */
    int min = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_choice);
        suggestion1 = findViewById(R.id.option1);
        suggestion2 = findViewById(R.id.option2);
        suggestion3 = findViewById(R.id.option3);
        suggestion4 = findViewById(R.id.option4);
        totalLife = findViewById(R.id.totalLife);
        hindiSentence = findViewById(R.id.hindiSentence);
        AdView adView = findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        mpright = MediaPlayer.create(this, R.raw.right);
        mpwrong = MediaPlayer.create(this, R.raw.wrong);
        sessionManager = new SessionManager(this);
        dbHelper = new DBHelper(this);
        // The list must be loaded before setQuestionView, which reads it at position.
        allList = dbHelper.getAllWordForGame();
        // Reads the stored life, writes the same value back and shows it.
        life = sessionManager.getLife();
        sessionManager.setLife(life);
        totalLife.setText(life + "");
        rand = new Random();
        // An empty list offers the reset dialog, and no question is built below.
        if (allList.size() < 1) {
            resetOption();
        }
        // Here the check is life <= -10, but setQuestionView uses life < -10, so a life of exactly
        // -10 shows DialogStop on entry and not between questions.
        if (life <= -10) {
            DialogStop dialogStop = new DialogStop(this);
            dialogStop.show();
        }
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Builds the first question at position 0.
        if (allList.size() > 0) setQuestionView();
    }

    /**
     * Shows the word at position, fetches its answer and the other words, fills the four options
     * in random order and hides next until this question is answered or revealed.
     */
    private void setQuestionView() {
       // Offers the reset dialog when position is the last index, for example position 19 in a
       // list of 20; the question at that index is still built below.
       if ((position + 1) == allList.size()) {
            resetOption();
        }
        if(life < -10){
            DialogStop dialogStop = new DialogStop(this);
            dialogStop.show();
        }
        // Clears the previous question's result by hiding next and returning all four option
        // backgrounds from green or red to yellow.
        next.setVisibility(View.GONE);
        findViewById(R.id.option1).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        findViewById(R.id.option2).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        findViewById(R.id.option3).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        findViewById(R.id.option4).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        hindiSentence.setText(allList.get(position).getName().toUpperCase());
        String[] gameOptions = new String[4];
        // The distractor list and the answer are both looked up by the current word's id.
        suggestedWord = dbHelper.getOtherGermanWord(allList.get(position).getId());
        answer = dbHelper.getTranslationUsingId(allList.get(position).getId());
        // rand.nextInt(max - min + 1) + min gives an index from 0 to size - 1. With five suggested
        // words, max is 4 and nextInt(5) returns 0..4.
        max = suggestedWord.size() - 1;
        gameOptions[0] = suggestedWord.get(rand.nextInt(max - min + 1) + min);
        // The answer starts at index 1, and shuffleArray then moves it to a random on-screen slot.
        gameOptions[1] = answer;
        gameOptions[2] = suggestedWord.get(rand.nextInt(max - min + 1) + min);
        gameOptions[3] = suggestedWord.get(rand.nextInt(max - min + 1) + min);
        shuffleArray(gameOptions);
        suggestion1.setText(gameOptions[0]);
        suggestion2.setText(gameOptions[1]);
        suggestion3.setText(gameOptions[2]);
        suggestion4.setText(gameOptions[3]);
        suggestion1.setOnClickListener(this);
        suggestion2.setOnClickListener(this);
        suggestion3.setOnClickListener(this);
        suggestion4.setOnClickListener(this);
    }

    /**
     * Asks the user to confirm a reset. On yes, life is set to 0, updateColumn runs and
     * MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP. On no, the dialog is only dismissed
     * and the quiz stays as it was.
     */
    private void resetOption() {
        AlertDialog.Builder builder;
        // The Material alert theme is chosen only from Lollipop onward; older devices get the
        // default dialog theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Reset")
                .setMessage("Are you sure you want to reset?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sessionManager.setLife(0);
                        dbHelper.updateColumn();
                        Intent intent = new Intent(MultipleChoiceEng.this,MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
               .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Handles all taps. A correct option turns green and calls correctAnswer; a wrong one turns
     * red and calls wrongAnswer. The option listeners stay set after a choice, so each further tap
     * is judged and scored again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option1:
                if (suggestion1.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option1).setBackground(getResources().getDrawable(R.drawable.border_green));
                    correctAnswer();
                } else {
                    findViewById(R.id.option1).setBackground(getResources().getDrawable(R.drawable.border_red));
                    wrongAnswer();
                }
                break;
            case R.id.option2:
                if (suggestion2.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option2).setBackground(getResources().getDrawable(R.drawable.border_green));
                    correctAnswer();
                } else {
                    findViewById(R.id.option2).setBackground(getResources().getDrawable(R.drawable.border_red));
                    wrongAnswer();
                }
                break;
            case R.id.option3:
                if (suggestion3.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option3).setBackground(getResources().getDrawable(R.drawable.border_green));
                    correctAnswer();
                } else {
                    findViewById(R.id.option3).setBackground(getResources().getDrawable(R.drawable.border_red));
                    wrongAnswer();
                }
                break;
            case R.id.option4:
                if (suggestion4.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option4).setBackground(getResources().getDrawable(R.drawable.border_green));
                    correctAnswer();
                } else {
                    findViewById(R.id.option4).setBackground(getResources().getDrawable(R.drawable.border_red));
                    wrongAnswer();
                }
                break;
            case R.id.linear_layout_life:
                // Reveal the correct option at the cost of one life
                if (suggestion1.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option1).setBackground(getResources().getDrawable(R.drawable.border_green));
                } else if (suggestion2.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option2).setBackground(getResources().getDrawable(R.drawable.border_green));
                } else if (suggestion3.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option3).setBackground(getResources().getDrawable(R.drawable.border_green));
                } else if (suggestion4.getText().toString().equalsIgnoreCase(answer)) {
                    findViewById(R.id.option4).setBackground(getResources().getDrawable(R.drawable.border_green));
                }
                // Subtracts one from the stored life, not from the field, then re-reads it so the
                // display shows what SessionManager holds.
                life = sessionManager.getLife()-1;
                sessionManager.setLife(life);
                life = sessionManager.getLife();
                totalLife.setText(life + "");
                try {
                    // A player that is still sounding is stopped, released and recreated, so that
                    // start always plays the clip from its beginning.
                    if (mpright.isPlaying()) {
                        mpright.stop();
                        mpright.release();
                        mpright = MediaPlayer.create(this, R.raw.right);
                    }
                    mpright.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                next.setVisibility(View.VISIBLE);
                // Marks the current word with "1" through updateGame, the same call correctAnswer
                // makes.
                dbHelper.updateGame(allList.get(position).getId(), "1");
                break;
            // Next adds one life (for example, stored 3 becomes 4), moves position forward by one
            // and builds the following question; at the last word it stays there, and the reset
            // dialog is offered again.
            case R.id.next:
                life = sessionManager.getLife()+1;
                sessionManager.setLife(life);
                life = sessionManager.getLife();
                totalLife.setText(life + "");
                if (position + 1 < allList.size()) position = position + 1;
                setQuestionView();
                break;
            // The play id is matched but does nothing.
            case R.id.play:
                break;

        }
    }

    /**
     * Shuffles the array in place with Fisher–Yates. i walks from the last index down to 1, and
     * ar[i] is swapped with a random index in 0..i. For four options that is nextInt(4), then
     * nextInt(3), then nextInt(2).
     */
    static void shuffleArray(String[] ar) {
        Random rnd = new Random();
        // ThreadLocalRandom takes over from Lollipop onward; earlier devices keep the new Random
        // created above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            rnd = ThreadLocalRandom.current();
        }
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            String a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Plays the wrong sound, then lowers the stored life by one and shows it. There is no floor,
     * so 0 becomes -1.
     */
    private void wrongAnswer() {
        try {
            if (mpwrong.isPlaying()) {
                mpwrong.stop();
                mpwrong.release();
                mpwrong = MediaPlayer.create(this, R.raw.wrong);
            }
            mpwrong.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        life = sessionManager.getLife();
        life = life - 1;
        sessionManager.setLife(life);
        life = sessionManager.getLife();
        totalLife.setText(life + "");
    }

    /**
     * Plays the right sound, shows next and marks the word with "1". Life is unchanged here; the
     * gain comes only when next is pressed.
     */
    private void correctAnswer() {
        try {
            if (mpright.isPlaying()) {
                mpright.stop();
                mpright.release();
                mpright = MediaPlayer.create(this, R.raw.right);
            }
            mpright.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        next.setVisibility(View.VISIBLE);
        dbHelper.updateGame(allList.get(position).getId(), "1");
    }

    @Override
    protected void onDestroy() {
        try {
            mpright.release();
            mpwrong.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }
}
