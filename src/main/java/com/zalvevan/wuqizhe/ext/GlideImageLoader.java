/*
 * Banner image loader: whatever path object the banner passes is handed to the app's GlideApp and
 * drawn into the given ImageView.
 */
package com.zalvevan.wuqizhe.ext;

import android.content.Context;
import android.widget.ImageView;

import com.zalvevan.wuqizhe.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's image urls with Glide.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).into(imageView);
    }
}
