/*
 * Shows BaseEntry items through BaseQuickAdapter using R.layout.mall_item. For each item, the
 * commission rate becomes a rebate label and the image URL is loaded into a 2:1 drawee.
 */
package com.zalvevan.wuqizhe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.BaseEntry;

public class MallItemAdapter extends BaseQuickAdapter<BaseEntry, BaseViewHolder> {

    public MallItemAdapter() {
        // The layout id is passed to the base adapter, and null stands for no initial data list.
        super(R.layout.mall_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseEntry item) {
        // The label puts the rate between a fixed prefix and a percent sign; a rate of "5" gives
        // "最高返5%".
        helper.setText(R.id.mall_rebate, "最高返" + item.getCommission_rate() + "%");
        SimpleDraweeView draweeView = helper.getView(R.id.mall_image);
        draweeView.setAspectRatio(2.00f);
        // FIT_CENTER keeps the image's proportions inside the 2:1 box instead of stretching it as
        // FIT_XY does.
        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        draweeView.setImageURI(item.getImg_url());
    }

}
