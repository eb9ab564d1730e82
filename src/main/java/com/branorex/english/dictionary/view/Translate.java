/*
 * Runs a translation screen: the user types or dictates text, the text is sent to a remote
 * translation service, and the parsed reply is shown in a result view. The convert button reads
 * the stored language id from SPHelp and calls toGermanTranslation or toEnglishTranslation. Each
 * builds a request URL and runs fetchData, whose background step calls Rush and whose UI step
 * parses the reply into result. The switcher toggles the stored id, swaps the two language labels
 * with a slide, and swaps the input and result texts. Speaker buttons pass text to Com.Online_TTS
 * with a language string picked by the same id, and two TextToSpeech engines live from onCreate
 * until onDestroy.
 */
package com.branorex.english.dictionary.view;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.german.english.dictionary.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branorex.english.dictionary.com.Com;
import com.branorex.english.dictionary.com.Rush;
import com.branorex.english.dictionary.com.SPHelp;
import com.branorex.english.dictionary.com.SessionManager;
import com.branorex.english.dictionary.model.WordModel;
import com.branorex.english.dictionary.sfile.MCrypt;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One object is both the click listener for the speaker, microphone, result speaker, share and
 * copy buttons and the init callback for both speech engines, so onClick dispatches by view id and
 * onInit runs once per engine.
 */
public class Translate extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {
    EditText editText;
    /**
     * tts reads the input text and tts_result the result text; both were built with this activity
     * as listener, so each engine's initialization lands in the same onInit.
     */
    TextToSpeech tts, tts_result;
    /**
     * Holds the return code of the latest setLanguage call, checked in onInit against the
     * missing-data and not-supported codes.
     */
    int resultspeak;
    String first_text, second_text;
    ImageView speaker, microphone, share, eraser_view, eraser_result, copyText, result_speaker;
    TextView result;
    private AdView mAdView;
    private SessionManager sessionManager;
    private WordModel wordModel;

    /**
     * Matched in onActivityResult so only the speech recognizer's reply fills the input box.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * A field rather than a local because fetchData creates it in onPreExecute and must reach the
     * same dialog in onPostExecute to dismiss it.
     */
    ProgressDialog pDialog;
    private TextView mainLang, mainLang2;
    /**
     * Set together only after a reply parses without error: the input text and the output it
     * produced.
     */
    String recentWord,recentMeaning;
    int hien=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.translate_activity);
        // Building the engines is wrapped so a failure leaves the fields null instead of stopping
        // the screen; onDestroy checks for null before releasing them.
        try {
            tts = new TextToSpeech(Translate.this, Translate.this);
            tts_result = new TextToSpeech(Translate.this, Translate.this);
        } catch (Exception e) {
        }
        mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Window.setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        result = findViewById(R.id.result);
        editText = findViewById(R.id.editText1);
        // Lets long text scroll inside the fixed-size views instead of being cut off.
        result.setMovementMethod(new ScrollingMovementMethod());
        editText.setMovementMethod(new ScrollingMovementMethod());


        eraser_view = findViewById(R.id.eraser_view);
        eraser_result = findViewById(R.id.eraser_result);
        speaker = findViewById(R.id.speaker);
        result_speaker = findViewById(R.id.result_speaker);
        microphone = findViewById(R.id.microphone);
        share = findViewById(R.id.share);
        copyText = findViewById(R.id.copyText);
        speaker.setOnClickListener(this);
        microphone.setOnClickListener(this);
        result_speaker.setOnClickListener(this);
        share.setOnClickListener(this);
        copyText.setOnClickListener(this);
        // Both eraser buttons clear both fields, so clearing either side clears the whole pair.
        eraser_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                result.setText("");
            }
        });
        eraser_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                result.setText("");
            }
        });


        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        Animation animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        mainLang = findViewById(R.id.tvMainLang1);
        mainLang2 = findViewById(R.id.tvMainLang2);

        // The labels follow the stored id: 0 puts lang1 on the left and lang2 on the right, and
        // any other value reverses them. animateLangs swaps the labels each time it toggles the
        // id, so they stay in step.
        if (SPHelp.initMe(getApplicationContext()).getLangId() == 0) {
            mainLang.setText(R.string.lang1);
            mainLang2.setText(R.string.lang2);
        } else {
            mainLang.setText(R.string.lang2);
            mainLang2.setText(R.string.lang1);
        }
        findViewById(R.id.llMainSwitcher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateLangs();
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        /*For Admob Banner Ad*/
        AdView mAdView = findViewById(R.id.banner_AdView);
        AdRequest adRequestbad = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestbad);

        FloatingActionButton convert = findViewById(R.id.convert);
        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the soft keyboard through the window token of the currently focused view
                // before the request starts.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                // Direction comes from the stored language id at click time: 0 calls
                // toGermanTranslation, anything else toEnglishTranslation. The labels set in
                // onCreate follow the same id.
                if (SPHelp.initMe(getApplicationContext()).getLangId() == 0)
                    toGermanTranslation();
                else
                    toEnglishTranslation();
            }
        });
    }

    /**
     * Both engines report here, so this can run twice. Whichever engine called, from API 21 it
     * sets a language tag on tts_result, and below that Locale.US on tts. When the language is
     * usable it enables the speaker and reads the current input aloud via speakOut.
     */
    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                resultspeak = tts_result.setLanguage(Locale.forLanguageTag("hin"));

                if (resultspeak == TextToSpeech.LANG_MISSING_DATA
                        || resultspeak == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                } else {
                    speaker.setEnabled(true);
                    speakOut();
                }
            } else {
                resultspeak = tts.setLanguage(Locale.US);
                if (resultspeak == TextToSpeech.LANG_MISSING_DATA
                        || resultspeak == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                } else {
                    speaker.setEnabled(true);
                    speakOut();
                }
            }

        } else {
            Log.e("TTS", "Initialization Failed!");
        }
    }

    /**
     * Toggles the stored id first so the next convert runs the other way, then swaps labels and
     * texts. Example: dpToPx(40) at density 2 gives 80, so mainLang gets a slide of +80 and
     * mainLang2 of -80, each lasting 150 ms and held at its end by setFillAfter.
     */
    private void animateLangs() {
        SPHelp.initMe(this).toggleLanguage();
        float dp = SPHelp.initMe(this).dpToPx(40f);
        Animation outtoRight =
                new TranslateAnimation(0, dp, 0, 0);
        outtoRight.setDuration(150);
        outtoRight.setFillAfter(true);
        mainLang.startAnimation(outtoRight);
        // dp becomes negative here, -80 in the example, and is reused for the second pair of
        // slides.
        dp = -dp;
        Animation outtoLeft =
                new TranslateAnimation(0, dp, 0, 0);
        outtoLeft.setDuration(150);
        outtoLeft.setFillAfter(true);
        mainLang2.startAnimation(outtoLeft);
        String lang = mainLang.getText().toString();
        mainLang.setText(mainLang2.getText().toString());
        mainLang2.setText(lang);
        // After the label texts swap, each label starts 80 px toward the other side and slides
        // back to 0, so the swapped text appears to move into place.
        outtoRight =
                new TranslateAnimation(-dp, 0, 0, 0);
        outtoRight.setDuration(150);
        outtoRight.setFillAfter(true);
        mainLang.startAnimation(outtoRight);
        outtoLeft =
                new TranslateAnimation(dp, 0, 0, 0);
        outtoLeft.setDuration(150);
        outtoLeft.setFillAfter(true);
        mainLang2.startAnimation(outtoLeft);
        // Output and input swap as trimmed text, so the last result becomes the next input for the
        // reversed direction.
        String word = result.getText().toString().trim();
        result.setText(editText.getText().toString().trim());
        editText.setText(word);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.copyText:
                copyTextPaste();
                break;


            case R.id.microphone:
                promptSpeechInput();
                break;


            case R.id.result_speaker:
                // Both speaker cases test the input box for text, the result speaker included.
                if(editText.getText().toString().trim().isEmpty()){
                    Toast.makeText(this, "Please write something to translate.", Toast.LENGTH_SHORT).show();
                }else {
                    ProgressBar progressBar = findViewById(R.id.progressbar_rs);
                    progressBar.setVisibility(View.VISIBLE);

                    String text;
                    // For the result speaker, id 1 sends the secondary language and any other id
                    // the primary; the input speaker below uses the opposite pairing. This matches
                    // the translate methods, where id 0 sends secondary as source and primary as
                    // target, so each side is read in the language it holds.
                    if (SPHelp.initMe(getApplicationContext()).getLangId() == 1) {
                        text = result.getText().toString();
                        Com.Online_TTS(Translate.this, text, getString(R.string.secondary));
                    } else {
                        text = result.getText().toString();
                        Com.Online_TTS(Translate.this, text, getString(R.string.primary));
                    }

                    // The spinner is hidden after a fixed 1000 ms whatever the speech call is
                    // doing; nothing here tracks playback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressBar progressBar = findViewById(R.id.progressbar_rs);
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                break;


            case R.id.speaker:
                if(editText.getText().toString().trim().isEmpty()){
                    Toast.makeText(this, "Please write something to translate.", Toast.LENGTH_SHORT).show();
                }else {

                    ProgressBar progressBar = findViewById(R.id.progressbar);
                    progressBar.setVisibility(View.VISIBLE);

                    String text;
                    if (SPHelp.initMe(getApplicationContext()).getLangId() == 1) {
                        text = editText.getText().toString();
                        Com.Online_TTS(Translate.this, text, getString(R.string.primary));
                    } else {
                        text = editText.getText().toString();
                        Com.Online_TTS(Translate.this, text, getString(R.string.secondary));
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProgressBar progressBar = findViewById(R.id.progressbar);
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 1000);

                }
                break;


            case R.id.share:
                share_word();
                break;

        }
    }

    /**
     * Copies whatever the result view holds under the clip label "text". An empty result copies an
     * empty string and still shows the toast.
     */
    private void copyTextPaste() {
        String text;
        text = result.getText().toString();
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        android.content.ClipData clip =
                android.content.ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();

    }

    /**
     * Both fields must be non-empty; the test has no trim, so whitespace alone passes. The message
     * joins the share_app_text resource, a store link built from this package name, the input and
     * the result, then goes to a chooser.
     */
    private void share_word() {
        if ((editText.getText().toString().equals("")) || (result.getText().toString().equals(""))) {
            Toast.makeText(this, "Please write Something", Toast.LENGTH_SHORT).show();
        } else {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.share_app_text).toString() + " you should download it too." +
                    " \nhttps://play.google.com/store/apps/details?id=" +
                    getPackageName() + "\nTranslation of word : " +
                    editText.getText().toString() + " is =>" +
                    result.getText().toString());

            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivity(shareIntent);
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued on tts_result before this text plays.
     */
    private void resultSpeakOut() {
        second_text = result.getText().toString();
        tts_result.speak(second_text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Reads the input box at call time; onInit calls this once an engine's language is accepted.
     */
    private void speakOut() {
        first_text = editText.getText().toString();
        tts.speak(first_text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Returns true whenever the connectivity service reports any active network, and false when it
     * reports none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        // Free-form model with a language tag picked by the stored id: 0 sends one tag, any other
        // value the other. When no activity can handle the intent, a toast replaces the dialog.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        if (SPHelp.initMe(getApplicationContext()).getLangId() == 0)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-ES");
        else
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "bn-BD");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful reply with data counts; cancelled or empty replies leave the
                // input untouched.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The local list shadows the result field; its first entry is the recognizer's
                    // top match.
                    editText.setText(result.get(0));
                }
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // finish after super keeps the activity closing through back.
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the input from the primary language to the secondary. The empty test compares with ""
     * exactly, so whitespace-only input still goes out.
     */
    private void toEnglishTranslation() {
        hien = 2;
        if (editText.getText().toString().equals("")) {
            Toast.makeText(this, "Please write something", Toast.LENGTH_SHORT).show();
        } else {
            // A new SessionManager is built on every call, so the stored value is read fresh each
            // request.
            sessionManager = new SessionManager(this);
            try {
                try {
                    // The request URL is the decrypted session value followed by sl, tl and q
                    // parameters. The input is URL-encoded as UTF-8 so spaces and non-ASCII
                    // letters survive. This method and toGermanTranslation differ only in which
                    // string resource goes to sl and which to tl.
                    new fetchData().execute(MCrypt.decrypt(sessionManager.getfirstencr_afen(), "DECRYPTION_KEY_PLACEHOLDER") + "sl="
                            + getString(R.string.primary) + "&tl=" + getString(R.string.secondary) + "&q="
                            + URLEncoder.encode(editText.getText().toString(), "UTF-8"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirror of toEnglishTranslation with sl set to secondary and tl to primary.
     */
    private void toGermanTranslation() {
        hien = 2;
        if (editText.getText().toString().equals("")) {
            Toast.makeText(this, "Please write something", Toast.LENGTH_SHORT).show();
        } else {
            sessionManager = new SessionManager(this);
            try {
                try {
                    new fetchData().execute(MCrypt.decrypt(sessionManager.getfirstencr_afen(), "DECRYPTION_KEY_PLACEHOLDER") + "sl="
                            + getString(R.string.secondary) + "&tl=" + getString(R.string.primary) + "&q="
                            + URLEncoder.encode(editText.getText().toString(), "UTF-8"));
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each execute sends one request: onPreExecute shows a dialog the user can't cancel,
     * doInBackground runs off the UI thread, and onPostExecute parses on the UI thread.
     */
    private class fetchData extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Translate.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... voids) {
            // Hands the whole argument array, which holds the one URL, to Rush.SNRush and returns
            // its reply as a string.
            return new Rush().SNRush(voids).toString();
        }

        @Override
        protected void onPostExecute(String r) {

            // Any exception in parsing is swallowed, so nothing after the failing step runs but
            // dismissing the dialog.
            try {
                wordModel = new WordModel();
                // With the marker "null,null,3", every piece but the last adds its text before the
                // first "," after stripping brackets and quotes and turning literal \n into
                // spaces, each followed by a space. Without the marker, the text between the first
                // two double quotes is used: a reply ["Hallo"] splits on quotes into [, Hallo, ]
                // and yields Hallo.
                String[] rslt = r.split("null,null,3");
                String output = "";
                if (rslt.length > 1) {
                    for (int i = 0; i < rslt.length - 1; i++) {
                        // "\\n" in source is a backslash followed by n, the escaped newline as it
                        // appears in the raw reply, not a real line break.
                        output += rslt[i].split("\",\"")[0].replace("\\n", " ").replace("[", "").replace("\"", "").replace("]", "").replace("\\n\n", " ") + " ";
                    }
                } else {
                    output = r.split("\"")[1].replace("[", "").replace("\"", "");
                }
                // Shown to the user and recorded with its input in a new WordModel; none of this
                // runs if a split step above threw.
                result.setText(output);
                recentMeaning = output;
                recentWord = editText.getText().toString();
                wordModel.setWord(recentWord);
                wordModel.setMeaning(recentMeaning);
                result.setMovementMethod(new ScrollingMovementMethod());
            }catch (Exception e) {
            }
            // Placed after the catch so the dialog closes on success and on any parse failure.
            pDialog.dismiss();

        }

    }

    /**
     * Stops then shuts down each engine before the activity is torn down. The null checks cover
     * engines never built because the constructor threw in onCreate.
     */
    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (tts_result != null) {
            tts_result.stop();
            tts_result.shutdown();
        }
        super.onDestroy();
    }

}
