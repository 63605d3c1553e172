/*
 * Replaces the smooth scroll of a vertical linear list so the scroll ends with the target row
 * aligned to the list's top edge, instead of stopping as soon as the row comes into view.
 */
package com.zalvevan.wuqizhe.layoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose smooth scrolls stop with the target item at the top, so a
 * tab's section starts at the top of the list.
 */
public class AdvertiseLinearLayoutManager extends LinearLayoutManager {

    public AdvertiseLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made per call; startSmoothScroll stops any scroll still running before
        // this one begins.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
