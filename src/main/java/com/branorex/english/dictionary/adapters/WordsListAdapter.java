/*
 * Feeds a ListView a flat list of strings, some of which are section headers. Headers and items
 * share one list, and a separate set records which indices are headers. That set decides the view
 * type, the enabled state and which layout is inflated. Only appends exist, so the recorded
 * indices stay valid.
 */
package com.branorex.english.dictionary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.german.english.dictionary.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Related words under category headers, in the order they are added.
 */
public class WordsListAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private final ArrayList<String> rows = new ArrayList<>();
    /**
     * Holds indices into rows. addSectionHeaderItem records rows.size() before appending, which is
     * the index the header lands at: with three rows already present, the header is recorded at 3.
     */
    private final HashSet<Integer> headers = new HashSet<>();
    private final LayoutInflater inflater;

    public WordsListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addItem(String item) {
        rows.add(item);
        // Every append notifies observers, so loading n rows fires n change notifications.
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(String header) {
        headers.add(rows.size());
        rows.add(header);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headers.contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Has to match the two distinct values getItemViewType returns, so that header and item
        // views are recycled separately.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so they do not respond to taps.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is offered for reuse. Both layouts need a TextView as
        // their root, because the view is cast to TextView directly.
        if (convertView == null) {
            convertView = inflater.inflate(getItemViewType(position) == TYPE_HEADER
                    ? R.layout.list_header : R.layout.list_item, parent, false);
        }
        ((TextView) convertView).setText(rows.get(position));
        return convertView;
    }
}
