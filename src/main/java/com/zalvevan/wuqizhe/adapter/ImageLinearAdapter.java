/*
 * Shows each image at full screen width, with the height scaled to keep the entry's own
 * height-to-width ratio.
 */
package com.zalvevan.wuqizhe.adapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class ImageLinearAdapter extends BaseQuickAdapter<ImageEntry, BaseRecycleViewHolder> {

    public ImageLinearAdapter() {
        super(R.layout.item_image, new ArrayList<>());
    }

    @Override
    protected void convert(BaseRecycleViewHolder helper, ImageEntry item) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // For example, height 600 and width 300 on a 1080 screen give 2160; width must not be
        // zero.
        int height = (int) (item.height / item.width * screenWidth);
        helper.setRemoteImage(R.id.image, item.image, screenWidth, height);
    }

}
