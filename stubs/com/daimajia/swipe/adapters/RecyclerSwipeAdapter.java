/*
 * Stand-in for the swipe library's RecyclerView adapter: a plain adapter that keeps its swipe mode.
 */
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.util.Attributes;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Attributes.Mode mode = Attributes.Mode.Single;

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }
}
