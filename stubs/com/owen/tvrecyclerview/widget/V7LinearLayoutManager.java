/*
 * Plain androidx LinearLayoutManager under this name, adding no behavior of its own.
 */
package com.owen.tvrecyclerview.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Stand-in for TvRecyclerView's V7LinearLayoutManager (not served): androidx's LinearLayoutManager. */
public class V7LinearLayoutManager extends LinearLayoutManager {
    public V7LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
