/*
 * Shows a word and asks the online service for it, with the languages from the "first" and "sec"
 * extras, as Translate does; the answer is shown under the word.
 */
package com.branorex.english.dictionary.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.german.english.dictionary.R;
import com.branorex.english.dictionary.com.Rush;
import com.branorex.english.dictionary.com.SessionManager;
import com.branorex.english.dictionary.sfile.MCrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;

/**
 * The screen reads the "word", "first" and "sec" extras; the word shows at once, and the examples
 * text is filled only when the background request returns.
 */
public class ExamplesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examples);
        String word = getIntent().getStringExtra("word");
        ((TextView) findViewById(R.id.word)).setText(word);
        try {
            // The decrypted value SessionManager holds, which MainActivity stores in onCreate, has
            // the query appended straight after it. sl and tl take the "first" and "sec" extras as
            // they are, and only the word is URL-encoded as UTF-8, so "ice cream" is sent as
            // ice+cream.
            new FetchExamples().execute(MCrypt.decrypt(new SessionManager(this).getfirstencr_afen(), "DECRYPTION_KEY_PLACEHOLDER")
                    + "sl=" + getIntent().getStringExtra("first") + "&tl=" + getIntent().getStringExtra("sec")
                    + "&q=" + URLEncoder.encode(word, "UTF-8"));
        } catch (GeneralSecurityException e) {
            // A decryption or encoding failure is only printed: no request is sent and the
            // examples text stays as the layout sets it.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the request off the main thread and passes the answer text back for display.
     */
    private class FetchExamples extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uri) {
            // SNRush gets the whole varargs array, which here holds the one URL, and its result is
            // turned into text with toString().
            return new Rush().SNRush(uri).toString();
        }

        /**
         * onPostExecute runs on the main thread, which is why the view can be touched here.
         */
        @Override
        protected void onPostExecute(String answer) {
            ((TextView) findViewById(R.id.examples)).setText(answer);
        }
    }
}
