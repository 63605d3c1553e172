/*
 * Starts with an empty list of JiuCellEntry cells; no layout types are registered here, and
 * convert writes nothing into a row.
 */
package com.zalvevan.wuqizhe.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.zalvevan.wuqizhe.entry.JiuCellEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class JiuAdapter extends BaseMultiItemQuickAdapter<JiuCellEntry, BaseRecycleViewHolder> {

    public JiuAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected void convert(BaseRecycleViewHolder baseViewHolder, JiuCellEntry jiuCellEntry) {

    }

}
