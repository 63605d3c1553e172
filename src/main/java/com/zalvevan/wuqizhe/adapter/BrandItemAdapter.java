/*
 * Binds one brand card per BrandEntry. A wide thumbnail is loaded through a Fresco request decoded
 * at a reduced size, and the logo loads by URI. An info panel is sized from the current screen
 * width, and the coupon text and name are set. Up to three product slots are then filled from
 * item.items in order. Every image is held to a fixed aspect ratio and stretched with FIT_XY.
 */
package com.zalvevan.wuqizhe.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.widget.IconTextView;

public class BrandItemAdapter extends BaseQuickAdapter<BrandEntry, BaseViewHolder> {
    public BrandItemAdapter() {
        // Passing null as the data starts the adapter with an empty list.
        super(R.layout.brand_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandEntry item) {

        // The screen width is read again for every bind, so the panel size follows the current
        // display metrics.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;

        SimpleDraweeView thumb = helper.getView(R.id.activity_brand_image);
        // With a 2.35 ratio the view's height is its width divided by 2.35, for example 470 pixels
        // high for a 1104-pixel-wide view.
        thumb.setAspectRatio(2.35f);
        thumb.setScaleType(ImageView.ScaleType.FIT_XY);

        // ResizeOptions asks Fresco to decode near 160x68 pixels instead of full size, lowering
        // memory per card; FIT_XY then stretches the result to the view.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.thumb))
                .setResizeOptions(new ResizeOptions(160, 68)).build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(thumb.getController())
                .setImageRequest(imageRequest)
                .build();
        thumb.setController(controller);


        SimpleDraweeView logo = helper.getView(R.id.activity_brand_logo);
        logo.setAspectRatio(3.69f);
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        logo.setImageURI(item.logo);

        LinearLayout info = helper.getView(R.id.activity_brand_info);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) info.getLayoutParams();
        // On a 1080-pixel-wide screen the panel is 1060 pixels wide and (int)(1080 * 0.425) - 40 =
        // 459 - 40 = 419 pixels high.
        params.width = screenWidth - 20;
        params.height = (int) ((screenWidth) * 0.425f) - 40;
        info.setLayoutParams(params);

        TextView coupons = helper.getView(R.id.activity_brand_coupons);
        coupons.setText(item.coupons);

        TextView name = helper.getView(R.id.activity_brand_name);
        name.setText(item.name);

        // With two items, slots one and two are filled and slot three only has its price set to a
        // single space; in an empty slot the picture and title are not changed.
        if (item.items.size() > 0) {
            SimpleDraweeView item1 = helper.getView(R.id.activity_brand_item1_pict);
            item1.setAspectRatio(1.0f);
            item1.setScaleType(ImageView.ScaleType.FIT_XY);
            item1.setImageURI(item.items.get(0).pict);

            TextView name1 = helper.getView(R.id.activity_brand_item1_name);
            name1.setText(item.items.get(0).title);

            IconTextView price1 = helper.getView(R.id.activity_brand_item1_price);
            price1.setText(item.items.get(0).price);
        } else {
            IconTextView price1 = helper.getView(R.id.activity_brand_item1_price);
            price1.setText(" ");
        }

        if (item.items.size() > 1) {
            SimpleDraweeView item2 = helper.getView(R.id.activity_brand_item2_pict);
            item2.setAspectRatio(1.0f);
            item2.setScaleType(ImageView.ScaleType.FIT_XY);
            item2.setImageURI(item.items.get(1).pict);

            TextView name2 = helper.getView(R.id.activity_brand_item2_name);
            name2.setText(item.items.get(1).title);

            IconTextView price2 = helper.getView(R.id.activity_brand_item2_price);
            price2.setText(item.items.get(1).price);
        } else {
            IconTextView price2 = helper.getView(R.id.activity_brand_item2_price);
            price2.setText(" ");
        }

        if (item.items.size() > 2) {
            SimpleDraweeView item3 = helper.getView(R.id.activity_brand_item3_pict);
            item3.setAspectRatio(1.0f);
            item3.setScaleType(ImageView.ScaleType.FIT_XY);
            item3.setImageURI(item.items.get(2).pict);

            TextView name3 = helper.getView(R.id.activity_brand_item3_name);
            name3.setText(item.items.get(2).title);

            IconTextView price3 = helper.getView(R.id.activity_brand_item3_price);
            price3.setText(item.items.get(2).price);
        } else {
            IconTextView price3 = helper.getView(R.id.activity_brand_item3_price);
            price3.setText(" ");
        }

    }
}
