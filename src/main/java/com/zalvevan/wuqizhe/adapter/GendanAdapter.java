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
        // A null or empty field shows as empty text, so a recycled row keeps nothing of the order
        // it showed before.
        baseViewHolder.setText(R.id.title, item.title);
        baseViewHolder.setText(R.id.rebate, item.rebate);
        baseViewHolder.setText(R.id.time, item.time);
        // payPrice goes to the price view.
        baseViewHolder.setText(R.id.price, item.payPrice);
        baseViewHolder.setText(R.id.goodsNumber, item.goodsNumber);
        baseViewHolder.setText(R.id.orderNumber, item.orderNumber);
        if (!StringUtils.isEmpty(item.payStatus)) {
            // payStatus is loaded as a remote image, not shown as text.
            baseViewHolder.setRemoteImage(R.id.payStatus, item.payStatus);
        } else {
            // A null address cancels the previous order's load and shows the placeholder.
            baseViewHolder.setRemoteImage(R.id.payStatus, null);
        }
    }

}
