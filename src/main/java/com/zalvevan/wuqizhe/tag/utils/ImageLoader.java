/*
 * Loads an image from a URL into an ImageView through Glide, using the view's context.
 */
package com.zalvevan.wuqizhe.tag.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }
}
