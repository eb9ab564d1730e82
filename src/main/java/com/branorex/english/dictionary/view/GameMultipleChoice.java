/*
 * Shows the multiple-choice game screen by inflating its layout when the activity is created, with
 * no further logic.
 */
package com.branorex.english.dictionary.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.german.english.dictionary.R;

public class GameMultipleChoice extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_choice);
    }
}
