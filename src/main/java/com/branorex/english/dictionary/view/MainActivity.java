/*
 * The main screen: a search box whose suggestions are the stored language's words, the language
 * swap, and buttons to the app's other screens. On start it hands the database's service value to
 * SessionManager, where Translate reads it.
 */
package com.branorex.english.dictionary.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.german.english.dictionary.R;
import com.branorex.english.dictionary.adapters.FilterWithSpaceAdapter;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.SPHelp;
import com.branorex.english.dictionary.com.SessionManager;
import com.branorex.english.dictionary.model.Word;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private TextView mainLang, mainLang2;
    private ListView suggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);
        // Runs on every creation: whatever checker("first") returns is stored in SessionManager,
        // and ExamplesActivity later decrypts it to build its request URL. initDBHelper needs the
        // database file to be in place already.
        new SessionManager(this).setfirstencr_afen(DBHelper.initDBHelper(this).checker("first"));

        // The layout has parts this screen does not use; GONE hides them without leaving empty
        // space.
        findViewById(R.id.layout).setVisibility(View.GONE);
        findViewById(R.id.btnPaste).setVisibility(View.GONE);
        findViewById(R.id.btnClean).setVisibility(View.GONE);
        findViewById(R.id.tvPasteClear).setVisibility(View.GONE);
        findViewById(R.id.microphone).setVisibility(View.GONE);
        mainLang = findViewById(R.id.tvMainLang1);
        mainLang2 = findViewById(R.id.tvMainLang2);
        suggestions = findViewById(R.id.listview);
        // INVISIBLE keeps the list's space in the layout while it has nothing to show;
        // onTextChanged switches it back.
        suggestions.setVisibility(View.INVISIBLE);

        // One listener serves both the swap button and the whole switcher bar, so a tap on either
        // toggles the stored language and updates the labels.
        View.OnClickListener swap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelp.initMe(MainActivity.this).toggleLanguage();
                showLanguage();
            }
        };
        findViewById(R.id.btnMainSwap).setOnClickListener(swap);
        findViewById(R.id.llMainSwitcher).setOnClickListener(swap);

        ((TextView) findViewById(R.id.editTextMain)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new list and adapter are built on every change, and an empty box leaves the
                // list empty, so clearing the text hides the suggestions.
                ArrayList<String> items = new ArrayList<>();
                if (s.length() > 0) {
                    // Suggestions come from the database for the typed text in the stored language
                    // id; with id 0 the tests get only haus for "ha" and nothing for "ho".
                    for (Word w : DBHelper.initDBHelper(getApplicationContext()).getSearchSuggestions(s.toString(),
                            SPHelp.initMe(getApplicationContext()).getLangId())) {
                        items.add(w.getName());
                    }
                }
                suggestions.setAdapter(new FilterWithSpaceAdapter<>(MainActivity.this,
                        R.layout.search_dropdown_item, R.id.textView, items));
                // The list shows only when at least one name matched.
                suggestions.setVisibility(items.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        suggestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, TranslationActivity.class);
                // The item is read back from the adapter as a String and passed as the "name"
                // extra.
                intent.putExtra("name", (String) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });

        opens(R.id.btnTranslate, Translate.class);
        opens(R.id.btnHistory, HistoryActivity.class);
        opens(R.id.btnPhrasal, PhrasalActivity.class);
        opens(R.id.btnOneword, OnewordActivity.class);
        opens(R.id.btnQuizEng, MultipleChoiceEng.class);
        opens(R.id.btnQuizHin, MultipleChoiceHin.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens may have toggled the stored language.
        showLanguage();
    }

    /**
     * The labels follow the stored language; id 1 puts lang1 first, as in TranslationActivity.
     */
    private void showLanguage() {
        // Any id other than 1 takes the second order, so the stored id 0 shows R.string.lang2
        // first, which is German in the tests.
        boolean english = SPHelp.initMe(getApplicationContext()).getLangId() == 1;
        mainLang.setText(english ? R.string.lang1 : R.string.lang2);
        mainLang2.setText(english ? R.string.lang2 : R.string.lang1);
    }

    /**
     * Gives the button a listener that starts the given screen with a plain Intent; screen is
     * final because the anonymous listener captures it.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
