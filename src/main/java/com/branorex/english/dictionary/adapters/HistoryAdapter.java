/*
 * Binds history rows, each a map with "id", "name" and "count" strings, into swipeable
 * RecyclerView rows. Tapping the name starts TranslationActivity with the word's name as the
 * "name" extra. The delete button removes the row through DBHelper first, then drops it from the
 * list and notifies the RecyclerView, so only that row animates out.
 */
package com.branorex.english.dictionary.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.german.english.dictionary.R;
import com.branorex.english.dictionary.com.DBHelper;
import com.branorex.english.dictionary.view.TranslationActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * History rows: the word and how often it was looked up. A tap opens the word; delete removes the
 * row from the database and the list.
 */
public class HistoryAdapter extends RecyclerSwipeAdapter<HistoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list object itself is stored, so removals made by the delete handler show up in
     * the caller's list too.
     */
    private final ArrayList<HashMap<String, String>> list;

    public HistoryAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listeners below capture this map. Each rebind of the holder installs fresh listeners
        // for the new row.
        final HashMap<String, String> row = list.get(position);
        holder.name.setText(row.get("name"));
        holder.count.setText(row.get("count"));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TranslationActivity.class);
                intent.putExtra("name", row.get("name"));
                context.startActivity(intent);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException when the "id" entry is missing or
                // not numeric, and that happens before anything is removed from the list.
                DBHelper.initDBHelper(context).deleteHistorybyId(Integer.parseInt(row.get("id")));
                // The holder's current position is used rather than the bound one, because earlier
                // deletes shift rows. For example, after row 0 is deleted, the row bound at 2 sits
                // at 1.
                int at = holder.getAdapterPosition();
                list.remove(at);
                notifyItemRemoved(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, count;
        View delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            count = itemView.findViewById(R.id.tvCount);
            delete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
