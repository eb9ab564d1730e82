package com.branorex.english.dictionary.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The suggestion list's adapter: one row of the given layout per word.
 */
public class FilterWithSpaceAdapter<T> extends ArrayAdapter<T> {

    public FilterWithSpaceAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
