/*
 * Binds each fan entry to an item_fans row: username, regtime and name as text, the level as a
 * remote image and the avatar cropped to a circle.
 */
package com.zalvevan.wuqizhe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.FansEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class FansAdapter extends BaseQuickAdapter<FansEntry, BaseRecycleViewHolder> {

    public FansAdapter() {
        super(R.layout.item_fans, new ArrayList<>());
    }

    @Override
    protected void convert(BaseRecycleViewHolder baseViewHolder, FansEntry item) {
        baseViewHolder.setText(R.id.username, item.username);
        baseViewHolder.setText(R.id.regtime, item.regtime);
        baseViewHolder.setText(R.id.name, item.name);
        // The level field is loaded as an image address, not shown as text.
        baseViewHolder.setRemoteImage(R.id.level, item.level);
        baseViewHolder.setCircleImage(R.id.avatar, item.avatar);
    }

}
