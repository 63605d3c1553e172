/*
 * Binds TitleImageEntry rows into the layout chosen at construction: the remote image first, then
 * the title.
 */
package com.zalvevan.wuqizhe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

/**
 * Icon and title cells (item_menu, the default) or setting rows that also show desc
 * (item_setting).
 */
public class TitleImageAdater extends BaseQuickAdapter<TitleImageEntry, BaseRecycleViewHolder> {
    /**
     * Remembered from the constructor so convert can tell which row layout it is filling.
     */
    private int mLayoutId;

    public TitleImageAdater() {
        this(R.layout.item_menu);
    }

    public TitleImageAdater(int layout) {
        super(layout, new ArrayList<TitleImageEntry>());
        this.mLayoutId = layout;
    }

    @Override
    protected void convert(BaseRecycleViewHolder holder, TitleImageEntry entry) {
        holder.setRemoteImage(R.id.image, entry.image);
        holder.setText(R.id.title, entry.title);
        // Only item_setting rows get desc, so other layouts need not contain an R.id.desc view.
        if (mLayoutId == R.layout.item_setting) {
            holder.setText(R.id.desc, entry.desc);
        }
    }
}
