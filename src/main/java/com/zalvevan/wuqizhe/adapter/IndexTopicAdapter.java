/*
 * Binds a TopicCategory into a row of R.layout.index_topic_item: a square thumbnail from
 * model.pict, and model.title as text. The thumbnail goes through an explicit ImageRequest, so the
 * pipeline can decode it at a reduced size. The new controller is then built over the view's
 * current one.
 */
package com.zalvevan.wuqizhe.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.TopicCategory;

public class IndexTopicAdapter extends BaseListAdapter<TopicCategory> {

    public IndexTopicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.index_topic_item;
    }

    @Override
    public void onBindView(int position, View view, TopicCategory model) {
        SimpleDraweeView thumbView = findView(view, R.id.index_topic_image);
        thumbView.setAspectRatio(1.00f);
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // model.pict is parsed into a Uri before the request is built. The 60x60 decode target
        // matches the 1:1 aspect ratio set above, so the downsized bitmap keeps the box's
        // proportions.
        ImageRequest thumbRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(model.pict))
                .setResizeOptions(new ResizeOptions(60, 60))
                .build();
        // setOldController lets Fresco reuse the view's existing controller when a view is bound
        // again instead of discarding it.
        PipelineDraweeController thumbController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(thumbView.getController())
                .setImageRequest(thumbRequest)
                .build();
        thumbView.setController(thumbController);

        TextView textView = findView(view, R.id.index_topic_text);
        textView.setText(model.title);
    }

}
