/*
 * Shows one dictionary entry and lets the user search for another. The entry is the word passed in
 * the "name" extra, and new searches come from typed text, pasted text or speech results. Each
 * text change queries DBHelper for suggestions into a dropdown list, and picking a suggestion goes
 * to performSearch. performSearch fills the translation, transcription, favourite star, history
 * and related-words list, and rewires the speak and examples listeners to that word. The direction
 * is a language id kept in SPHelp, and the swap control and back press both toggle it. WORDID and
 * WORD hold the word that is shown so the star buttons can act on it.
 */
package com.branorex.english.dictionary.view;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.german.english.dictionary.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branorex.english.dictionary.adapters.FilterWithSpaceAdapter;
import com.branorex.english.dictionary.adapters.WordsListAdapter;
import com.branorex.english.dictionary.com.Com;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.SPHelp;
import com.branorex.english.dictionary.model.Word;

import java.util.ArrayList;
import java.util.List;

public class TranslationActivity extends AppCompatActivity {

    /**
     * Suggestion records from the last text change; only their names are copied into item for the
     * dropdown adapter.
     */
    private List<Word> mylist;
    private ListView relatedList;
    private WordsListAdapter wordlist;
    private ArrayList<String> item;
    private ImageButton pasteBtn, clearBtn;
    private AutoCompleteTextView searchBox;
    private TextView mainLang, mainLang2, searchText;
    private CardView cardView;
    /**
     * Set true once a suggestion has been picked and false when the box is cleared; animateLangs
     * reruns the search after a swap only while it is true.
     */
    private boolean flag = false;
    private ProgressBar pb;
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Id and name of the word that is shown, updated by every performSearch and read by the
     * favourite star listeners.
     */
    private int WORDID = 0;
    private String WORD = null;

    private String text;

    private FilterWithSpaceAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_bar_main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ScrollView scrollContent = findViewById(R.id.scrollContent);
        scrollContent.setVisibility(View.GONE);

        ListView list = findViewById(R.id.listview);
        list.setVisibility(View.VISIBLE);

        relatedList = findViewById(R.id.lvMainWords);
        relatedList.setVisibility(View.VISIBLE);

        searchBox = findViewById(R.id.editTextMain);
        // Set before the TextWatcher is attached further down, so this first text does not query
        // suggestions; the entry is loaded by the direct performSearch call instead.
        searchBox.setText(getIntent().getStringExtra("name"));

        mainLang = findViewById(R.id.tvMainLang1);
        mainLang2 = findViewById(R.id.tvMainLang2);

        (findViewById(R.id.btnMainSwap)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show Swap Animation
                animateLangs();
            }
        });

        (findViewById(R.id.llMainSwitcher)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show Swap Animation
                animateLangs();
            }
        });

        pasteBtn = findViewById(R.id.btnPaste);
        clearBtn = findViewById(R.id.btnClean);

        cardView = findViewById(R.id.cvTranslateTo);
        searchText = findViewById(R.id.tvTranslateTo);

        (findViewById(R.id.microphone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput();
            }
        });

        findViewById(R.id.scrollContent).setVisibility(View.GONE);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setText(null);
                // Clearing means no suggestion is selected any more, so a later language swap will
                // not rerun a search.
                flag = false;
            }
        });

        // Language id 0 labels the speech-language view with lang1 and any other id with lang2;
        // animateLangs repeats this mapping after each toggle.
        if (SPHelp.initMe(getApplicationContext()).getLangId() == 0) {
            ((TextView) findViewById(R.id.lang)).setText(getString(R.string.lang1));
        } else {
            ((TextView) findViewById(R.id.lang)).setText(getString(R.string.lang2));
        }

        // The result panel stays hidden until performSearch makes it visible.
        findViewById(R.id.layout).setVisibility(View.GONE);

        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the paste button and empties the suggestions.
                if (s.length() == 0) {
                    pasteBtn.setVisibility(View.VISIBLE);
                    clearBtn.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.clear();
                    }
                    item = new ArrayList<>();
                } else {
                    pasteBtn.setVisibility(View.GONE);
                    clearBtn.setVisibility(View.VISIBLE);
                }

                // Any insertion, such as typing one letter (count 1), a paste or a speech result,
                // rebuilds the dropdown from a fresh database query for the whole current text in
                // the stored language.
                if (count > 0) {
                    item = new ArrayList<>();

                    mylist = DBHelper.initDBHelper(TranslationActivity.this.getApplicationContext())
                            .getSearchSuggestions(s.toString(), SPHelp.initMe(TranslationActivity.this.getApplicationContext()).getLangId());

                    for (Word w : mylist) {
                        item.add(w.getName());
                    }
                    // A new adapter is made on every change, and the field keeps it so later
                    // clears act on the list that is shown.
                    adapter = new FilterWithSpaceAdapter<>
                            (TranslationActivity.this, R.layout.search_dropdown_item, R.id.textView, item);
                    ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
                    findViewById(R.id.listview).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pasteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteText();
            }
        });

        (findViewById(R.id.copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyTextPaste();
            }
        });

        pb = findViewById(R.id.dialogs);
        // The suggestion list is hidden until the next text insertion fills and shows it,
        // overriding the VISIBLE set near the top.
        findViewById(R.id.listview).setVisibility(View.INVISIBLE);

        ((ListView) findViewById(R.id.listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks that a real entry is selected, so swapping languages afterwards
                // re-translates this word.
                flag = true;
                String selectedItem = (String) parent.getItemAtPosition(position);
                // The box takes the picked word, which a later swap looks up again.
                searchBox.setText(selectedItem);
                performSearch(selectedItem);

                ScrollView scrollContent2 = findViewById(R.id.scrollContent);
                scrollContent2.setVisibility(View.GONE);
            }
        });

        // This mapping is the reverse of the lang label's: id 1 puts lang1 in mainLang, and any
        // other id puts lang2 there.
        if (SPHelp.initMe(getApplicationContext()).getLangId() == 1) {
            mainLang.setText(R.string.lang1);
            mainLang2.setText(R.string.lang2);
        } else {
            mainLang.setText(R.string.lang2);
            mainLang2.setText(R.string.lang1);
        }

        // Loads the entry for the incoming word. performSearch dereferences the returned record at
        // once, so the extra has to match a record.
        performSearch(getIntent().getStringExtra("name"));

        (findViewById(R.id.star_filled)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.star_filled).setVisibility(View.GONE);
                findViewById(R.id.star).setVisibility(View.VISIBLE);

                // Removes the favourite by the id stored by the last performSearch, so the star
                // always acts on the word shown.
                DBHelper.initDBHelper(TranslationActivity.this)
                        .deleteFavoritebyId(WORDID);
            }
        });

        (findViewById(R.id.star)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findViewById(R.id.star_filled).setVisibility(View.VISIBLE);
                findViewById(R.id.star).setVisibility(View.GONE);

                // Saves the favourite as a new Word built from the stored name and id.
                DBHelper.initDBHelper(TranslationActivity.this)
                        .saveFavorite(new Word(WORD,WORDID));
            }
        });

        findViewById(R.id.speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pb.setVisibility(View.VISIBLE);

                // Looks the shown translation text up again as a word record, then speaks its name
                // in the voice chosen from the lang label.
                Word word = DBHelper.initDBHelper(TranslationActivity.this)
                        .getSelectedWordRecord(((TextView) findViewById(R.id.tvTranslateTo))
                                .getText().toString().trim());

                if (((TextView) findViewById(R.id.lang)).getText().toString()
                        .equals(getString(R.string.lang1))) {
                    Com.Online_TTS(TranslationActivity.this,
                            word.getName(), getString(R.string.primary));
                }
                else{
                    Com.Online_TTS(TranslationActivity.this,
                            word.getName(), getString(R.string.secondary));
                }

                // The progress bar is hidden after a fixed one-second delay, not when speech
                // finishes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pb.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        // Both branches set the speak button visible.
        if (((TextView) findViewById(R.id.lang)).getText().toString().equals(getString(R.string.lang1))) {
            findViewById(R.id.speak).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.speak).setVisibility(View.VISIBLE);
        }

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Sets the paste and clear buttons from the initial text, because the TextWatcher was
        // attached after that text was set and has not run for it.
        if (searchBox.getText().toString().trim().isEmpty()) {
            pasteBtn.setVisibility(View.VISIBLE);
            clearBtn.setVisibility(View.GONE);
        } else {
            pasteBtn.setVisibility(View.GONE);
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes the activity directly and, unlike onBackPressed, leaves the
        // stored language unchanged.
        finish();
        return true;
    }

    /**
     * Fills the search box from the clipboard. Because the box has its TextWatcher attached,
     * pasting triggers a suggestion query.
     */
    private void pasteText() {
        // Below Honeycomb only the android.text ClipboardManager exists, and it offers plain text.
        // Newer platforms read the first item of the primary clip and show a toast when there is
        // none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String pText = clipboard.getText().toString();
            searchBox.setText(pText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                String pText = clipboard.getPrimaryClip().getItemAt(0).coerceToText(this).toString();
                searchBox.setText(pText);
            } else {
                Toast.makeText(getApplicationContext(), "Nothing to Paste", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the translation view's text, not the search box, as a plain-text clip labelled
     * "text".
     */
    private void copyTextPaste() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text",
                searchText.getText().toString()));
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the record for selectedItem and refreshes every part of the result screen from it. w
     * is captured by the listeners created here, so each new call rebinds them to the newly shown
     * word.
     */
    private void performSearch(String selectedItem) {
        Word w = DBHelper.initDBHelper(TranslationActivity.this)
                .getSelectedWordRecord(selectedItem);
        ((TextView) findViewById(R.id.tvTranslateTo)).setText(w.getName());
        ((TextView) findViewById(R.id.transcription)).setText(w.getTranscription());

        // This speak listener picks the voice with Com.getPrimaryLang from the current language id
        // at click time, not from the lang label.
        ImageView speak = findViewById(R.id.speak);
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pb.setVisibility(View.VISIBLE);
                Com.Online_TTS(TranslationActivity.this,
                        w.getName(), Com.getPrimaryLang(TranslationActivity.this,
                                SPHelp.initMe(TranslationActivity.this
                                        .getApplicationContext()).getLangId()));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pb.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        WORDID = w.getId();
        WORD = w.getName();

        // A positive favourite count for this id shows the filled star, and zero or less shows the
        // empty one.
        if(DBHelper.initDBHelper(TranslationActivity.this).checkFavorite(w.getId()) > 0)
        {
            findViewById(R.id.star_filled).setVisibility(View.VISIBLE);
            findViewById(R.id.star).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.star_filled).setVisibility(View.GONE);
            findViewById(R.id.star).setVisibility(View.VISIBLE);
        }

        // Every call records history, including the reruns triggered by a language swap.
        DBHelper.initDBHelper(TranslationActivity.this)
                .saveHistory(new Word(w.getId(),w.getName(),w.getLangId()));
        // Shows the results and hides the suggestion dropdown; the adapter is then emptied so
        // stale suggestions do not reappear.
        findViewById(R.id.layout).setVisibility(View.VISIBLE);
        findViewById(R.id.listview).setVisibility(View.INVISIBLE);

        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        // DBHelper builds the list adapter of words related to this id directly.
        wordlist = DBHelper.initDBHelper(TranslationActivity.this)
                .getWordsRelated(w.getId());
        relatedList.setAdapter(wordlist);

        findViewById(R.id.sentence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),ExamplesActivity.class);
                intent.putExtra("word",w.getName());

                if (SPHelp.initMe(TranslationActivity.this
                        .getApplicationContext()).getLangId() == 0) {
                    intent.putExtra("first",
                            getString(R.string.secondary));
                    intent.putExtra("sec",
                            getString(R.string.primary));
                } else {
                    intent.putExtra("first",
                            getString(R.string.primary));
                    intent.putExtra("sec",
                            getString(R.string.secondary));
                }

                startActivity(intent);
            }
        });

        findViewById(R.id.tvTranslateTo)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),ExamplesActivity.class);
                intent.putExtra("word",w.getName());

                if (SPHelp.initMe(TranslationActivity.this
                        .getApplicationContext()).getLangId() == 1) {
                    intent.putExtra("first",
                            getString(R.string.secondary));
                    intent.putExtra("sec",
                            getString(R.string.primary));
                } else {
                    intent.putExtra("first",
                            getString(R.string.primary));
                    intent.putExtra("sec",
                            getString(R.string.secondary));
                }

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the speech request started by promptSpeechInput is handled, and a cancelled or
        // empty result is ignored.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first entry of EXTRA_RESULTS is the recogniser's top match. Setting it as
                // text fires the TextWatcher, so suggestions for it are queried.
                searchBox.setText(result.get(0));
                Toast.makeText(this, result.get(0), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // The recognition locale follows the left label: "Spanish" in any case selects "es-ES",
        // and any other label selects "bn-BD".
        if (mainLang.getText().toString().equalsIgnoreCase("Spanish")) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-ES");
        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "bn-BD");
        }

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // A device with no speech recogniser activity throws ActivityNotFoundException, which
        // becomes a short toast instead of a crash.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void animateLangs() {
        // The stored language is toggled first, so the lang label and any re-search below use the
        // new direction.
        SPHelp.initMe(this).toggleLanguage();

        // The slide distance is 40dp converted to pixels by SPHelp.
        float move = SPHelp.initMe(this).dpToPx(40.0F);

        TranslateAnimation slide = new TranslateAnimation(0, move, 0, 0);
        slide.setDuration(150);
        slide.setFillAfter(true);
        mainLang.startAnimation(slide);

        // The outward slides are started and then replaced right away on the same views by the
        // inward ones below. Each label, now holding the other's text, appears shifted by move and
        // slides back to its own place over 150ms.
        slide = new TranslateAnimation(0, -(move), 0, 0);
        slide.setDuration(150);
        slide.setFillAfter(true);
        mainLang2.startAnimation(slide);

        // Swaps the two visible labels, which promptSpeechInput reads to pick the recognition
        // locale.
        String temp = mainLang.getText().toString();
        mainLang.setText(mainLang2.getText().toString());
        mainLang2.setText(temp);

        slide = new TranslateAnimation(move, 0, 0, 0);
        slide.setDuration(150);
        slide.setFillAfter(true);
        mainLang.startAnimation(slide);

        slide = new TranslateAnimation(-(move), 0, 0, 0);
        slide.setDuration(150);
        slide.setFillAfter(true);
        mainLang2.startAnimation(slide);

        if (SPHelp.initMe(getApplicationContext()).getLangId() == 0)
            ((TextView) findViewById(R.id.lang)).setText(getString(R.string.lang1));
        else
            ((TextView) findViewById(R.id.lang)).setText(getString(R.string.lang2));

        // After a swap, a word that was picked is looked up again by the box text so the result
        // reflects the new direction.
        if (flag) {
            performSearch(searchBox.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The stored language is toggled again after the activity finishes.
        SPHelp.initMe(this).toggleLanguage();
    }

}
