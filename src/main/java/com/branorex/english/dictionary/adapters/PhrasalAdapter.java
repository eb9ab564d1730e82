/*
 * Shows a list of string maps as rows of a word and its meaning, each read from a map key chosen
 * at construction. The public constructor fixes the keys to word_name and word_Meaning. The
 * package-private one lets subclasses in this package, such as OneWordsAdapter, name other keys.
 * Rows are bound by position only, with no click handling.
 */
package com.branorex.english.dictionary.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.german.english.dictionary.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a phrasal verb and its meaning, read from the keys that PhrasalActivity fills.
 */
public class PhrasalAdapter extends RecyclerSwipeAdapter<PhrasalAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<HashMap<String, String>> list;
    /**
     * A map that lacks one of these keys yields null for that text.
     */
    private final String wordKey, meaningKey;

    public PhrasalAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this(context, list, "word_name", "word_Meaning");
    }

    PhrasalAdapter(Context context, ArrayList<HashMap<String, String>> list, String wordKey, String meaningKey) {
        this.context = context;
        this.list = list;
        this.wordKey = wordKey;
        this.meaningKey = meaningKey;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.word_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.word.setText(list.get(position).get(wordKey));
        holder.meaning.setText(list.get(position).get(meaningKey));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView word, meaning;

        ViewHolder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.tvWord);
            meaning = itemView.findViewById(R.id.tvMeaning);
        }
    }
}
