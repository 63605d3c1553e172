/*
 * Shows share images as cards sized once per view holder to fit inside 70% of the screen at a
 * fixed height-to-width ratio.
 */
package com.zalvevan.wuqizhe.adapter;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class ShareAdatper extends BaseQuickAdapter<ShareEntry, BaseRecycleViewHolder> {


    public ShareAdatper() {
        super(R.layout.item_share, new ArrayList<ShareEntry>());
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizing happens here rather than in convert, so it runs once per holder and recycled
        // cards keep it.
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        double width = ScreenUtils.getScreenWidth() * 0.7;
        double height = ScreenUtils.getScreenHeight() * 0.7;
        // Taller screens fix the width: 1080 by 2340 gives 756 wide and 1346 high. Otherwise the
        // height is fixed: 1080 by 1920 gives 1344 high and 754 wide.
        if (height / width > 1.78117048) {
            //高宽比
            params.width = (int) width;
            params.height = (int) (width * 1.78117048);
        } else {
            params.height = (int) height;
            params.width = (int) (height / 1.78117048);
        }

        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected void convert(final BaseRecycleViewHolder holder, final ShareEntry entry) {
        holder.setRemoteImage(R.id.image, entry.image);

    }
}
