/*
 * Binds each CategoryItemEntry to a category_item row: the title goes to the name text and pic_url
 * loads into an image kept at a 2:1 width-to-height ratio and stretched with FIT_XY.
 */
package com.zalvevan.wuqizhe.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.CategoryItem;

public class CategoryItemAdapter extends BaseQuickAdapter<CategoryItem.CategoryItemEntry, BaseViewHolder> {
    public CategoryItemAdapter() {
        // Passing null starts with an empty list.
        super(R.layout.category_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryItem.CategoryItemEntry data) {
        holder.setText(R.id.category_name,data.title);
        SimpleDraweeView img = holder.getView(R.id.category_image);
        img.setAspectRatio(2.0f);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageURI(data.pic_url);
    }
}
