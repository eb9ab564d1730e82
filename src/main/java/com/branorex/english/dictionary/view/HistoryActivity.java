/*
 * Shows the saved word history as a list that the user can sort by name in ascending or descending
 * order. Picking a sort in the spinner turns its position into an order string. loadList passes
 * that string to DBHelper to fetch History records, flattens each record into a string map, and
 * hands the rows to a new HistoryAdapter. On creation the screen also loads an ad banner and lets
 * HistoryDeleteAlert decide whether to show its dialog.
 */
package com.branorex.english.dictionary.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.german.english.dictionary.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branorex.english.dictionary.adapters.HistoryAdapter;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.com.DividerItemDecoration;
import com.branorex.english.dictionary.model.History;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    RecyclerView lvHistory;
    TextView tvhistItemCount;
    Spinner spHistorySort;
    HistoryAdapter adapter;
    /**
     * Rows for the adapter, one map per History record; the same list object is refilled on every
     * reload.
     */
    private ArrayList<HashMap<String, String>> lists;
    private List<History> histories;
    private ArrayAdapter<String> spinnerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_history);
        setTitle("Histories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lvHistory = findViewById(R.id.lvHistory);
        tvhistItemCount = findViewById(R.id.tvhistItemCount);
        spHistorySort = findViewById(R.id.spHistorySort);
        this.lists = new ArrayList<HashMap<String, String>>();
        // The label order must match the positions read in getSpinnerData, 0 for ascending and 1
        // for descending.
        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAdapter.add("Name Asc.");
        spinnerAdapter.add("Name Desc.");
        spHistorySort.setAdapter(spinnerAdapter);
        spHistorySort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        loadList(getSpinnerData());
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                    }
                                                }
        );
        lvHistory.setLayoutManager(new LinearLayoutManager(this));
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider);
        lvHistory.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        // The first fill passes an empty order string, which leaves the order up to
        // getHistoryList.
        loadList("");

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        // Any NullPointerException from the alert check is swallowed so that the list screen still
        // opens.
        try {
            HistoryDeleteAlert.app_launched(this);
        } catch (NullPointerException nE) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing the activity makes the action bar's up arrow return to the previous screen.
        finish();
        return super.onSupportNavigateUp();
    }

    private void loadList(String order) {
        // Clearing first stops rows from an earlier sort piling up in the shared list.
        lists.clear();
        try {
            histories = DBHelper.initDBHelper(this).getHistoryList(order);
        } catch (NullPointerException nE) {
        }
        for (History history : histories) {
            HashMap<String, String> map = new HashMap<String, String>();


            // Numeric fields are stored as strings because the adapter takes String-to-String
            // maps, with keys id, name, wordid, langid and count.
            map.put("id", String.valueOf(history.getID()));
            map.put("name", history.getNAME());
            map.put("wordid", String.valueOf(history.getWORDID()));
            map.put("langid", String.valueOf(history.getLANGID()));
            map.put("count", String.valueOf(history.getCOUNT()));
            lists.add(map);
        }
        adapter = new HistoryAdapter(this, lists);
        // Single mode lets only one row's swipe layout be open at a time.
        adapter.setMode(Attributes.Mode.Single);
        adapter.notifyDataSetChanged();
        lvHistory.setAdapter(adapter);
    }

    private String getSpinnerData() {
        String sort = "";
        // Any other position, such as -1 when nothing is selected, leaves the empty string.
        switch (spHistorySort.getSelectedItemPosition()) {
            case 0:
                sort = "name";
                break;
            case 1:
                sort = "name desc";
                break;
        }
        return sort;
    }
}
