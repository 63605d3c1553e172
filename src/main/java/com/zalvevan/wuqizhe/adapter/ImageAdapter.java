/*
 * Shows images sized from the screen width, with the entry's width and height each used as a
 * fraction of it.
 */
package com.zalvevan.wuqizhe.adapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class ImageAdapter extends BaseQuickAdapter<ImageEntry, BaseRecycleViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image, new ArrayList<>());
    }

    @Override
    protected void convert(BaseRecycleViewHolder helper, ImageEntry item) {
        // Kept as a float so the products stay fractional until truncation; width 0.5 and height
        // 0.25 on a 1080 screen give 540 by 270.
        float screenWidth = ScreenUtils.getScreenWidth();
        int width = (int) (screenWidth * item.width);
        int height = (int) (screenWidth * item.height);
        helper.setRemoteImage(R.id.image, item.image, width, height);
    }

}
