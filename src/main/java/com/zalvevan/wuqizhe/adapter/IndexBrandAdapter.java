/*
 * Binds one BrandEntry into a list row from R.layout.index_brand_item, as the row callback of
 * BaseListAdapter. Each bind reads the screen width, loads a downsized banner thumbnail through a
 * Fresco controller, sets the logo, sizes the info panel from that width, and fills the coupon and
 * name text. It then fills up to three product slots from model.items. Every slot is written on
 * both branches, so a view that was bound before never keeps product data from its earlier
 * binding.
 */
package com.zalvevan.wuqizhe.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.widget.IconTextView;

public class IndexBrandAdapter extends BaseListAdapter<BrandEntry> {

    public IndexBrandAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.index_brand_item;
    }

    @Override
    public void onBindView(int position, View view, BrandEntry model) {

        // The screen width in pixels is read again on every bind and is used only to size the info
        // panel below.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        SimpleDraweeView thumbView = findView(view, R.id.index_brand_image);
        // With aspect ratio 2.35 the drawee's height follows its width (height = width / 2.35),
        // and FIT_XY stretches the image to fill that box.
        thumbView.setAspectRatio(2.35f);
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // ResizeOptions(160, 68) has the pipeline decode the thumbnail near 160x68 pixels instead
        // of at full size; 160 / 68 ≈ 2.35, which matches the view's ratio.
        ImageRequest thumbRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(model.thumb))
                .setResizeOptions(new ResizeOptions(160, 68))
                .build();
        // Passing the view's current controller as the old one lets Fresco reuse it when the same
        // view is bound again.
        PipelineDraweeController thumbController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(thumbView.getController())
                .setImageRequest(thumbRequest)
                .build();
        thumbView.setController(thumbController);

        SimpleDraweeView logoView = findView(view, R.id.index_brand_logo);
        // Unlike the thumbnail, the logo is loaded through setImageURI with no resize options, in
        // a box whose height is width / 3.69.
        logoView.setAspectRatio(3.69f);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        logoView.setImageURI(model.logo);

        LinearLayout infoView = findView(view, R.id.index_brand_info);
        // The cast requires the info panel's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
        // Example: width 1080 gives a panel width of 1060 and a height of (int)(1080 * 0.425) - 40
        // = 459 - 40 = 419.
        params.width = width - 20;
        params.height = (int) (width * 0.425f) - 40;
        infoView.setLayoutParams(params);

        TextView couponView = findView(view, R.id.index_brand_coupons);
        couponView.setText(model.coupons);

        TextView nameView = findView(view, R.id.index_brand_name);
        nameView.setText(model.name);

        // model.items must be non-null. A slot is filled only if the list has that many entries;
        // otherwise its picture and title are cleared and its price is set to a single space.
        if (model.items.size() > 0) {
            // Slot 1 reads index 0 as a square (1:1) picture, a title and a price. Slots 2 and 3
            // repeat this with indices 1 and 2, and items past the third are never shown.
            SimpleDraweeView item1PictView = findView(view, R.id.index_brand_item1_pict);
            item1PictView.setAspectRatio(1.00f);
            item1PictView.setScaleType(ImageView.ScaleType.FIT_XY);
            item1PictView.setImageURI(model.items.get(0).pict);
            TextView item1NameView = findView(view, R.id.index_brand_item1_name);
            item1NameView.setText(model.items.get(0).title);
            IconTextView item1Price = findView(view, R.id.index_brand_item1_price);
            item1Price.setText(model.items.get(0).price);
        } else {
            SimpleDraweeView item1PictView = findView(view, R.id.index_brand_item1_pict);
            // The cast to Uri selects the setImageURI(Uri) overload, because a bare null would be
            // ambiguous between it and setImageURI(String).
            item1PictView.setImageURI((Uri) null);
            TextView item1NameView = findView(view, R.id.index_brand_item1_name);
            item1NameView.setText("");
            IconTextView item1Price = findView(view, R.id.index_brand_item1_price);
            item1Price.setText(" ");
        }

        // Slot 2 needs at least two items; with exactly one item this branch goes to the clearing
        // else.
        if (model.items.size() > 1) {
            SimpleDraweeView item2PictView = findView(view, R.id.index_brand_item2_pict);
            item2PictView.setAspectRatio(1.00f);
            item2PictView.setScaleType(ImageView.ScaleType.FIT_XY);
            item2PictView.setImageURI(model.items.get(1).pict);
            TextView item2NameView = findView(view, R.id.index_brand_item2_name);
            item2NameView.setText(model.items.get(1).title);
            IconTextView item2Price = findView(view, R.id.index_brand_item2_price);
            item2Price.setText(model.items.get(1).price);
        } else {
            SimpleDraweeView item2PictView = findView(view, R.id.index_brand_item2_pict);
            item2PictView.setImageURI((Uri) null);
            TextView item2NameView = findView(view, R.id.index_brand_item2_name);
            item2NameView.setText("");
            IconTextView item2Price = findView(view, R.id.index_brand_item2_price);
            item2Price.setText(" ");
        }

        // Slot 3 needs at least three items; with two or fewer it is cleared like the other empty
        // slots.
        if (model.items.size() > 2) {
            SimpleDraweeView item3PictView = findView(view, R.id.index_brand_item3_pict);
            item3PictView.setAspectRatio(1.00f);
            item3PictView.setScaleType(ImageView.ScaleType.FIT_XY);
            item3PictView.setImageURI(model.items.get(2).pict);
            TextView item3NameView = findView(view, R.id.index_brand_item3_name);
            item3NameView.setText(model.items.get(2).title);
            IconTextView item3Price = findView(view, R.id.index_brand_item3_price);
            item3Price.setText(model.items.get(2).price);
        } else {
            SimpleDraweeView item3PictView = findView(view, R.id.index_brand_item3_pict);
            item3PictView.setImageURI((Uri) null);
            TextView item3NameView = findView(view, R.id.index_brand_item3_name);
            item3NameView.setText("");
            IconTextView item3Price = findView(view, R.id.index_brand_item3_price);
            item3Price.setText(" ");
        }
    }

}
