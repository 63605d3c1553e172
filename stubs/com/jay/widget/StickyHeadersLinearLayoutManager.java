// Stand-in for com.jay.widget StickyHeadersLinearLayoutManager (library not served): a plain vertical LinearLayoutManager, headers do not stick.
package com.jay.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends LinearLayoutManager {

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }
}
