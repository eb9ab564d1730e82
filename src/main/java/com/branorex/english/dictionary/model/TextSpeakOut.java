/*
 * Speaks text through Android TextToSpeech in US English. speakOut creates a new engine with this
 * object as its init listener and passes its own argument straight to speak. When the engine
 * reports success, onInit sets Locale.US and speaks the text given to the constructor; if the
 * language is missing or unsupported, it logs instead.
 */
package com.branorex.english.dictionary.model;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class TextSpeakOut implements TextToSpeech.OnInitListener {

    private String text;

    /**
     * Assigned only in speakOut, so onInit depends on speakOut having run first.
     */
    private TextToSpeech tts;
    private Context mContext;


    public TextSpeakOut(String t, Context c) {
        text = t;
        mContext = c;

    }

    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                // speak with the engine that just initialized instead of creating another one
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    public void speakOut(String text) {

        tts = new TextToSpeech(mContext, this);

        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }
}
