/*
 * Fills the cells of a horizontal strip: view type 0 is a product cell with image, title and
 * price, and type 1 is a cell showing only the entry's more image.
 */
package com.zalvevan.wuqizhe.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ScrollItemEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class ScrollItemAdatper extends BaseMultiItemQuickAdapter<ScrollItemEntry, BaseRecycleViewHolder> {

    public ScrollItemAdatper() {
        super(new ArrayList<ScrollItemEntry>() {
        });
        addItemType(0, R.layout.item_scroll_item);
        addItemType(1, R.layout.item_scroll_more);
    }

    @Override
    protected void convert(BaseRecycleViewHolder holder, ScrollItemEntry entry) {
        // Entries reporting any other type get no binding here.
        switch (holder.getItemViewType()) {
            case 0:
                holder.setRemoteImage(R.id.image, entry.image);
                holder.setText(R.id.title, entry.title);
                holder.setText(R.id.price, entry.price);
                break;
            case 1:
                holder.setRemoteImage(R.id.image, entry.more);
                break;
        }
    }
}
