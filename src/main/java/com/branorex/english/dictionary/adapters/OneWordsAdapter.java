package com.branorex.english.dictionary.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a one-word substitution and its meaning, read from the keys that OnewordActivity fills.
 */
public class OneWordsAdapter extends PhrasalAdapter {

    public OneWordsAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, list, "words_Name_Id", "Words_Meaning");
    }
}
