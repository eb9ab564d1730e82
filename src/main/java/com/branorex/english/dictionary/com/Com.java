package com.branorex.english.dictionary.com;

import android.content.Context;

import com.german.english.dictionary.R;
import com.branorex.english.dictionary.model.TextSpeakOut;

import java.io.File;

public class Com {

    /**
     * Name of the database file, without ".db", in the assets and in the databases folder.
     */
    public static String dbName() {
        return "dictionary";
    }

    /**
     * True when the database file is where SplashActivity copies it.
     */
    public static boolean checkDataBase(Context context) {
        return new File(context.getFilesDir().getParentFile().getPath()
                + "/databases/" + dbName() + ".db").exists();
    }

    /**
     * Names are stored in lower case.
     */
    public static String normalizeWord(String word) {
        return word.toLowerCase();
    }

    /**
     * The speech language code for a language id: primary for 0, secondary otherwise.
     */
    public static String getPrimaryLang(Context context, int langId) {
        return langId == 0 ? context.getString(R.string.primary) : context.getString(R.string.secondary);
    }

    public static void Online_TTS(Context context, String text, String lang) {
        new TextSpeakOut(text, context).speakOut(text);
    }
}
