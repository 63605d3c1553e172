/*
 * Binds each intro entry into a row of R.layout.index_intro_item. The row's drawee loads the
 * entry's image URL into a 2.5:1 box (height = width / 2.5), stretched with FIT_XY. The position
 * argument is not used.
 */
package com.zalvevan.wuqizhe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.BaseEntry;

public class IndexIntroAdapter extends BaseListAdapter<BaseEntry> {

    public IndexIntroAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.index_intro_item;
    }

    @Override
    public void onBindView(int position, View view, BaseEntry model) {
        SimpleDraweeView draweeView = findView(view, R.id.index_intro_image);
        draweeView.setAspectRatio(2.5f);
        draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        // No ResizeOptions are set here, unlike the brand and topic thumbnails.
        draweeView.setImageURI(model.getImg_url());
    }

}
