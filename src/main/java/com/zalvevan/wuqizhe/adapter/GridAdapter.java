/*
 * Places ImageAdapter's images on a grid, where each image takes a number of spans derived from
 * its width fraction.
 */
package com.zalvevan.wuqizhe.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

public class GridAdapter extends ImageAdapter {

    @Override
    protected BaseRecycleViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The lookup is set again for each new holder, and it indexes mData directly by position.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span is the width times 4, rounded; for example, width 0.5 gives 2.
                return Math.round(mData.get(position).width * 100 / 25);
            }
        });
        return super.onCreateDefViewHolder(parent, viewType);
    }

}
