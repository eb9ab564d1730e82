/*
 * Lists phrasal verbs read through DBHelper.getPhrasal in a RecyclerView, with a spinner that
 * switches between ascending and descending order by name. onCreate binds the views, fills the
 * spinner and adds a divider, then loads the list once with an empty ordering. Choosing a spinner
 * item calls getSpinnerData for the ordering string and loadList, which queries the database
 * again, rebuilds the shared lists field and attaches a new PhrasalAdapter. A banner ad is
 * requested and HistoryDeleteAlert.app_launched is called at the end of onCreate.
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
import com.branorex.english.dictionary.adapters.PhrasalAdapter;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.DividerItemDecoration;
import com.branorex.english.dictionary.model.Phrasal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhrasalActivity extends AppCompatActivity {

    RecyclerView lvHistory;
    TextView tvhistItemCount;
    /**
     * Adapter rows; each map holds "word_name" and "word_Meaning", and the list instance survives
     * across reloads.
     */
    private ArrayList<HashMap<String, String>> lists;
    private ArrayAdapter<String> spinnerAdapter;
    private List<Phrasal> phrasals;
    PhrasalAdapter adapter;
    Spinner spHistorySort;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Phrasal Verbs");
        lvHistory = findViewById(R.id.lvHistory);
        tvhistItemCount = findViewById(R.id.tvhistItemCount);
        spHistorySort = findViewById(R.id.spHistorySort);

        lists = new ArrayList<HashMap<String, String>>();
        spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position 0 is ascending and position 1 descending; getSpinnerData depends on this order.
        spinnerAdapter.add("Name Asc.");
        spinnerAdapter.add("Name Desc.");
        spHistorySort.setAdapter(spinnerAdapter);
        spHistorySort
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // Besides user choices, the spinner normally reports its initial position
                        // 0 once laid out, which triggers an ascending reload.
                        loadList(getSpinnerData());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        lvHistory.setLayoutManager(new LinearLayoutManager(this));
        lvHistory.addItemDecoration(
                new DividerItemDecoration(getResources().getDrawable(R.drawable.divider)));

        // This first load uses no ordering and is usually replaced right away by the spinner's
        // initial selection.
        loadList("");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        try {
            // A NullPointerException thrown here is caught and ignored, so onCreate still
            // completes.
            HistoryDeleteAlert.app_launched(PhrasalActivity.this);

        } catch (NullPointerException e) {

        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // finish() is called before the superclass handles Up, so the activity closes even without
        // a declared parent.
        finish();
        return super.onSupportNavigateUp();
    }

    private void loadList(String orderby) {
        // Emptying the reused list stops rows from earlier loads from being shown again.
        lists.clear();
        try {
            // When a NullPointerException is caught here, phrasals is left as it was before this
            // call.
            phrasals = DBHelper.initDBHelper(this).getPhrasal(orderby);
        } catch (NullPointerException e) {

        }

        for (Phrasal phrasal : phrasals) {

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("word_name", phrasal.getWord_name());
            // String concatenation converts the meaning, and a null value is shown as "null".
            data.put("word_Meaning", "" + phrasal.getWord_Meaning());
            Log.d("wordlist", "loadList: " + phrasal.getWord_name());
            lists.add(data);
        }
        adapter = new PhrasalAdapter(this, lists);
        // With Single mode, opening one row's swipe layout closes any other open row.
        adapter.setMode(Attributes.Mode.Single);
        adapter.notifyDataSetChanged();
        // Each load attaches a brand-new adapter instead of updating the old one.
        lvHistory.setAdapter(adapter);
    }

    /**
     * Returns "word_name" for position 0 and "word_name desc" for position 1; for example,
     * choosing "Name Desc." sorts phrasal verbs in reverse by name. Any other position returns an
     * empty string.
     */
    private String getSpinnerData() {
        String sort = "";
        switch (spHistorySort.getSelectedItemPosition()) {
            case 0:
                sort = "word_name";
                break;
            case 1:
                sort = "word_name" + " desc";
                break;
        }

        return sort;
    }

}
