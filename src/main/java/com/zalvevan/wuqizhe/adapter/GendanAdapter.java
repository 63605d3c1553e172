package com.zalvevan.wuqizhe.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.OrderEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

/**
 * Order rows built from OrderEntry.
 */
public class GendanAdapter extends BaseQuickAdapter<OrderEntry, BaseRecycleViewHolder> {

    public GendanAdapter() {
        super(R.layout.item_gendan, new ArrayList<>());
    }

    protected void convert(BaseRecycleViewHolder baseViewHolder, OrderEntry item) {
        // Each field is written only when it is non-null and non-empty; otherwise the view is
        // cleared, so a recycled row keeps nothing of the order it showed before.
        if (!StringUtils.isEmpty(item.title)) {
            baseViewHolder.setText(R.id.title, item.title);
        } else {
            baseViewHolder.setText(R.id.title, "");
        }
        if (!StringUtils.isEmpty(item.rebate)) {
            baseViewHolder.setText(R.id.rebate, item.rebate);
        } else {
            baseViewHolder.setText(R.id.rebate, "");
        }
        if (!StringUtils.isEmpty(item.time)) {
            baseViewHolder.setText(R.id.time, item.time);
        } else {
            baseViewHolder.setText(R.id.time, "");
        }
        // payPrice goes to the price view.
        if (!StringUtils.isEmpty(item.payPrice)) {
            baseViewHolder.setText(R.id.price, item.payPrice);
        } else {
            baseViewHolder.setText(R.id.price, "");
        }
        if (!StringUtils.isEmpty(item.goodsNumber)) {
            baseViewHolder.setText(R.id.goodsNumber, item.goodsNumber);
        } else {
            baseViewHolder.setText(R.id.goodsNumber, "");
        }
        if (!StringUtils.isEmpty(item.orderNumber)) {
            baseViewHolder.setText(R.id.orderNumber, item.orderNumber);
        } else {
            baseViewHolder.setText(R.id.orderNumber, "");
        }
        if (!StringUtils.isEmpty(item.payStatus)) {
            // payStatus is loaded as a remote image, not shown as text.
            baseViewHolder.setRemoteImage(R.id.payStatus, item.payStatus);
        } else {
            // A null address cancels the previous order's load and shows the placeholder.
            baseViewHolder.setRemoteImage(R.id.payStatus, null);
        }
    }

}
