/*
 * Reuses EarnAdapter's binding but restyles each new row as a title block: full parent height,
 * large white money text and smaller white description text.
 */
package com.zalvevan.wuqizhe.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

public class EarnTitleAdapter extends EarnAdapter {

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The style is applied here rather than in convert, so it is set once per holder and kept
        // on every rebind.
        BaseRecycleViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        viewHolder.itemView.setLayoutParams(layoutParams);
        TextView textView = viewHolder.getView(R.id.money);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        textView.setTextColor(Color.WHITE);
        textView = viewHolder.getView(R.id.desc);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.WHITE);
        return viewHolder;
    }

}
