/*
 * Shows the one-word substitution entries from DBHelper in a RecyclerView, sorted by name in
 * ascending or descending order through a spinner. onCreate sets up the views, the spinner and a
 * row divider, and does one load with no ordering. Each spinner selection then runs getSpinnerData
 * to turn the chosen position into an ordering string and loadList to query again and build a new
 * adapter. The lists field is shared by every load and is cleared each time. The screen also
 * requests a banner ad and calls HistoryDeleteAlert.app_launched.
 */
package com.branorex.english.dictionary.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.german.english.dictionary.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branorex.english.dictionary.adapters.OneWordsAdapter;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.DividerItemDecoration;
import com.branorex.english.dictionary.model.OneWords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnewordActivity extends AppCompatActivity {

    RecyclerView lvHistory;
    TextView tvhistItemCount;
    /**
     * Rows handed to OneWordsAdapter, each a map with the keys "words_Name_Id" and
     * "Words_Meaning"; the same list is reused on every load.
     */
    private ArrayList<HashMap<String, String>> lists;
    private ArrayAdapter<String> spinnerAdapter;
    private List<OneWords> oneWords;
    OneWordsAdapter adapter;
    Spinner spHistorySort;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("One Word Substitution");
        lvHistory = findViewById(R.id.lvHistory);
        tvhistItemCount = findViewById(R.id.tvhistItemCount);
        spHistorySort = findViewById(R.id.spHistorySort);

        lists = new ArrayList<HashMap<String, String>>();
        spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The order of these adds fixes positions 0 and 1, which getSpinnerData maps to sort
        // strings, so reordering them means changing its cases too.
        spinnerAdapter.add("Name Asc.");
        spinnerAdapter.add("Name Desc.");
        spHistorySort.setAdapter(spinnerAdapter);
        spHistorySort
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // Android's Spinner usually also reports its first selection (position 0)
                        // after layout, so the list is normally reloaded in ascending order soon
                        // after the load in onCreate.
                        loadList(getSpinnerData());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        lvHistory.setLayoutManager(new LinearLayoutManager(this));
        lvHistory.addItemDecoration(
                new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));

        // The empty ordering shows rows in whatever order getOneWords gives for it, until the
        // spinner selection reloads the list.
        loadList("");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        try {
            // A NullPointerException from this call is swallowed so the screen still opens.
            HistoryDeleteAlert.app_launched(OnewordActivity.this);

        } catch (NullPointerException e) {

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing first makes Up close this screen whether or not a parent activity is declared.
        finish();
        return super.onSupportNavigateUp();
    }

    private void loadList(String orderby) {
        // Clearing first keeps repeated loads from piling duplicate rows into the shared list.
        lists.clear();
        try {
            // If this throws a NullPointerException, oneWords keeps its previous value.
            oneWords = DBHelper.initDBHelper(this).getOneWords(orderby);
        } catch (NullPointerException e) {

        }

        for (OneWords oneWord : oneWords) {

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("words_Name_Id", oneWord.getWord());
            // The concatenation turns the meaning into a String; a null becomes the text "null".
            data.put("Words_Meaning", "" + oneWord.getwordsMeaning());
            Log.d("wordlist", "loadList: " + oneWord.getWord());
            lists.add(data);
        }
        adapter = new OneWordsAdapter(this, lists);
        // The swipe library's Single mode lets only one row's swipe layout be open at a time.
        adapter.setMode(Attributes.Mode.Single);
        adapter.notifyDataSetChanged();
        lvHistory.setAdapter(adapter);
    }

    /**
     * Maps the spinner position to an ordering for getOneWords: position 1 ("Name Desc.") gives
     * "words_Name_Id desc", position 0 gives "words_Name_Id", and any other position, such as -1
     * with nothing selected, leaves "".
     */
    private String getSpinnerData() {
        String sort = "";
        switch (spHistorySort.getSelectedItemPosition()) {
            case 0:
                sort = "words_Name_Id";
                break;
            case 1:
                sort = "words_Name_Id" + " desc";
                break;
        }

        return sort;
    }

}
