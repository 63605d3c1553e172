/*
 * Binds earnings entries to item_earn rows, one entry per row, with each of three text fields
 * bound or hidden independently of the others.
 */
package com.zalvevan.wuqizhe.adapter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.EarnEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

/**
 * Earnings rows; name, money and desc are each hidden when their text is null, empty or only
 * whitespace, and shown again otherwise.
 */
public class EarnAdapter extends BaseQuickAdapter<EarnEntry, BaseRecycleViewHolder> {

    public EarnAdapter() {
        super(R.layout.item_earn, new ArrayList<>());
    }

    /**
     * Each branch sets visibility both ways because holders are recycled. Otherwise a view hidden
     * for one entry would stay hidden when the holder later shows an entry that has that text.
     */
    protected void convert(BaseRecycleViewHolder baseViewHolder, EarnEntry earnEntry) {
        if (!StringUtils.isTrimEmpty(earnEntry.name)) {
            baseViewHolder.setText(R.id.name, earnEntry.name);
            baseViewHolder.getView(R.id.name).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.name).setVisibility(View.GONE);
        }
        if (!StringUtils.isTrimEmpty(earnEntry.money)) {
            baseViewHolder.setText(R.id.money, earnEntry.money);
            baseViewHolder.getView(R.id.money).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.money).setVisibility(View.GONE);
        }
        if (!StringUtils.isTrimEmpty(earnEntry.desc)) {
            baseViewHolder.setText(R.id.desc, earnEntry.desc);
            baseViewHolder.getView(R.id.desc).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.desc).setVisibility(View.GONE);
        }
    }

}
