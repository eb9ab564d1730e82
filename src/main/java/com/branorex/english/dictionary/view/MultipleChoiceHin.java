/*
 * Runs the same four-option quiz over a second word set: DBHelper's getAllWordForGameGerman
 * supplies the words, and getOtherEnglishWord supplies the distractor pool for each one. onCreate
 * prepares the views, sounds, life display and listeners, then calls setQuestionView to build the
 * question at the shared position index. onClick compares a tapped option with the answer field,
 * which comes from getTranslationUsingId, and next moves position forward and rebuilds the view.
 * Life is persisted through SessionManager on every change, DialogStop appears past the negative
 * threshold, and a reset dialog zeroes life and returns to MainActivity. Debug logging records
 * each question's id and options.
 */
package com.branorex.english.dictionary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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

public class MultipleChoiceHin extends Activity implements View.OnClickListener {
    TextView suggestion1,suggestion2,suggestion3,suggestion4,next,totalLife;
    /**
     * Pool from getOtherEnglishWord for the current question; three entries are drawn from it at
     * random indices between min and max.
     */
    ArrayList<String> suggestedWord;
    DBHelper dbHelper;
    /**
     * Correct option text, taken from getTranslationUsingId for the current word's id, and compared
     * with each option ignoring case.
     */
    String answer;
    TextView hindiSentence;
    /**
     * Words from getAllWordForGameGerman; position indexes into this list, begins at 0 and only
     * increases, up to the last index, while this activity lives.
     */
    List<WModel> allList;
    /**
     * life is refreshed from SessionManager after every change; max is recomputed per question as
     * the pool's last index.
     */
    int life, position,max;
    /**
     * Created once in onCreate; a player that is still sounding is swapped for a new instance
     * before restarting.
     */
    MediaPlayer mpright, mpwrong;
    SessionManager sessionManager;
    Random rand;
    /**
     * Lower end of the inclusive random index range min..max used to pick distractors.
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
        // The word list has to be in place before setQuestionView indexes it at position.
        allList = dbHelper.getAllWordForGameGerman();
        // Stored life is read, written back unchanged and displayed.
        life = sessionManager.getLife();
        sessionManager.setLife(life);
        totalLife.setText(life + "");
        rand = new Random();
        // With no words, the reset dialog is offered and no question is built below.
        if (allList.size() < 1) {
            resetOption();
        }
        // The <= -10 test here differs from the < -10 test in setQuestionView, so exactly -10
        // shows DialogStop only on entry.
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
        // Shows the first question, at position 0.
        if (allList.size() > 0) setQuestionView();
    }

    /**
     * Builds the question at position: it shows the word's name in upper case, looks up the answer
     * and distractor pool by id, shuffles four options into the text views and hides next.
     */
    private void setQuestionView() {
       // The reset dialog appears when position is the final index, for example 9 in a list of 10;
       // that question is still displayed afterwards.
       if ((position + 1) == allList.size()) {
            resetOption();
        }
        if(life < -10){
            DialogStop dialogStop = new DialogStop(this);
            dialogStop.show();
        }
        // Hides next and sets every option back to the yellow background, erasing the previous
        // question's green or red marks.
        next.setVisibility(View.GONE);
        findViewById(R.id.option1).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        findViewById(R.id.option2).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        findViewById(R.id.option3).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        findViewById(R.id.option4).setBackground(getResources().getDrawable(R.drawable.rectangle_yellow));
        hindiSentence.setText(allList.get(position).getName().toUpperCase());
        String[] gameOptions = new String[4];
        // Logs the current word's id under the tag quizdev before the lookups that use it.
        Log.d("quizdev",allList.get(position).getId());
        suggestedWord = dbHelper.getOtherEnglishWord(allList.get(position).getId());
        answer = dbHelper.getTranslationUsingId(allList.get(position).getId());
        // rand.nextInt(max - min + 1) + min picks an index from 0 to size - 1. A pool of 3 gives
        // max 2, so nextInt(3) returns 0, 1 or 2.
        max = suggestedWord.size() - 1;
        gameOptions[0] = suggestedWord.get(rand.nextInt(max - min + 1) + min);
        Log.d("answer_quizdev0",gameOptions[0]);
        // The answer goes into index 1 before shuffling, and its log line appends a fixed suffix
        // to the text.
        gameOptions[1] = answer;
        Log.d("answer_quizdev1",gameOptions[1]+"vi");
        gameOptions[2] = suggestedWord.get(rand.nextInt(max - min + 1) + min);
        Log.d("answer_quizdev2",gameOptions[2]);
        gameOptions[3] = suggestedWord.get(rand.nextInt(max - min + 1) + min);
        Log.d("answer_quizdev3",gameOptions[3]);
        // Shuffling moves the answer from index 1 to a random one of the four text views.
        shuffleArray(gameOptions);
        suggestion1.setText(gameOptions[0]);
        suggestion2.setText(gameOptions[1]);
        suggestion3.setText(gameOptions[2]);
        suggestion4.setText(gameOptions[3]);
        // The same listener, this activity, is set again on every question.
        suggestion1.setOnClickListener(this);
        suggestion2.setOnClickListener(this);
        suggestion3.setOnClickListener(this);
        suggestion4.setOnClickListener(this);
    }

    /**
     * Confirms a reset. Yes sets life to 0, runs updateColumn and opens MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. No only dismisses the dialog.
     */
    private void resetOption() {
        AlertDialog.Builder builder;
        // Uses the Material light alert theme on Lollipop and later, and the default dialog theme
        // before that.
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
                        Intent intent = new Intent(MultipleChoiceHin.this,MainActivity.class);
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
     * Central click handler. An option matching answer turns green and calls correctAnswer; a
     * non-matching one turns red and calls wrongAnswer. Listeners are not removed after a choice,
     * so repeated taps are each scored.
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
                // Takes one life from the stored value, saves it, then re-reads it for the
                // display.
                life = sessionManager.getLife()-1;
                sessionManager.setLife(life);
                life = sessionManager.getLife();
                totalLife.setText(life + "");
                try {
                    // A player that is mid-clip is stopped, released and rebuilt, so start plays
                    // from the beginning.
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
                // Records the current word as "1" through updateGame, just as a correct answer
                // does.
                dbHelper.updateGame(allList.get(position).getId(), "1");
                break;
            // Grants one life (stored -2 becomes -1), advances position and builds the next
            // question; at the last word position stays and the reset dialog shows again.
            case R.id.next:
                life = sessionManager.getLife()+1;
                sessionManager.setLife(life);
                life = sessionManager.getLife();
                totalLife.setText(life + "");
                if (position + 1 < allList.size()) position = position + 1;
                setQuestionView();
                break;
            // The play id is matched and ignored.
            case R.id.play:
                break;

        }
    }

    /**
     * Shuffles ar in place with Fisher–Yates, swapping each index i, from last down to 1, with a
     * random index in 0..i. Four options use nextInt(4), then nextInt(3), then nextInt(2).
     */
    static void shuffleArray(String[] ar) {
        Random rnd = new Random();
        // ThreadLocalRandom replaces the new Random from Lollipop onward; older devices keep the
        // new Random.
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
     * Plays the wrong sound, then takes one life from the stored value and shows it. Negative
     * values are allowed, so -3 becomes -4.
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
     * Plays the right sound, reveals next and marks the word as "1" through updateGame. Life is
     * not changed here; it rises only when next is pressed.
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
