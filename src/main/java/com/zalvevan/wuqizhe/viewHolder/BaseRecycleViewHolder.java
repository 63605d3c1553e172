/*
 * Adds chainable helpers to BaseViewHolder that find an ImageView by id and load a URL into it
 * with Glide. Every load shows the placeholder mipmap, skips the memory cache and uses the shared
 * cachePolicy on disk. The methods differ in the transformation applied and in whether they first
 * force the view's layout size. setScaleImage derives a size from the screen and delegates to the
 * sized setRemoteImage.
 */
package com.zalvevan.wuqizhe.viewHolder;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalvevan.wuqizhe.GlideApp;
import com.zalvevan.wuqizhe.R;

import java.util.Dictionary;
import java.util.Hashtable;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class BaseRecycleViewHolder extends BaseViewHolder {

    /**
     * Static, so one table is shared by every holder; Hashtable rejects null keys and values.
     */
    public static final Dictionary<String, ImageView> mImageViews = new Hashtable<>();
    /**
     * Static and mutable, so changing it affects later loads from every holder; DATA caches the
     * fetched source bytes, not decoded results.
     */
    public static DiskCacheStrategy cachePolicy = DiskCacheStrategy.DATA;

    public BaseRecycleViewHolder(View view) { super(view); }

    public BaseRecycleViewHolder setRemoteImage(@IdRes int viewId, CharSequence url) {
        ImageView imageView = this.getView(viewId);
        // With the memory cache skipped, each bind decodes again from the disk cache or the
        // network.
        GlideApp.with(this.itemView).load(url).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

    /**
     * Writes the pixel size into the view's existing layout params before loading, so the view
     * matches the override size; the view must already have layout params.
     */
    public BaseRecycleViewHolder setRemoteImage(@IdRes int viewId, CharSequence url, int width, int height) {
        ImageView imageView = this.getView(viewId);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        GlideApp.with(this.itemView).load(url).override(width, height).fitCenter().placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

    public BaseRecycleViewHolder setScaleImage(@IdRes int viewId, CharSequence url, int oneRow, float width, float height) {
        // Width is the screen width minus 10, split over oneRow columns, and height keeps the
        // source aspect ratio. For example, a 1090px screen with oneRow 2 gives 540, and a
        // 1080x720 source gives 720 / (1080/540) = 360. oneRow 0 throws ArithmeticException.
        int mWidth = (ScreenUtils.getScreenWidth() - 10) / oneRow;
        return setRemoteImage(viewId, url, mWidth, (int) (height / (width / mWidth)));
    }

    public BaseRecycleViewHolder setMaskImage(@IdRes int viewId, CharSequence url) {
        ImageView imageView = getView(viewId);
        // The same semi-transparent black color filter as below darkens the image.
        GlideApp.with(itemView).load(url).transform(new ColorFilterTransformation(0x99000000)).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

    public BaseRecycleViewHolder setMaskImage(@IdRes int viewId, CharSequence url, int width, int height) {
        ImageView imageView = getView(viewId);
        // FitCenter runs before the dark filter, so the image is fitted first and then darkened.
        GlideApp.with(itemView).load(url).transforms(new FitCenter(), new ColorFilterTransformation(0x99000000)).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

    public BaseRecycleViewHolder setCircleImage(@IdRes int viewId, CharSequence url) {
        ImageView imageView = this.getView(viewId);
        // CircleCrop takes the centered square and masks it to a circle.
        GlideApp.with(this.itemView).load(url).transform(new CircleCrop()).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

    public BaseRecycleViewHolder setFitCircleImage(@IdRes int viewId, CharSequence url, int dp) {
        ImageView imageView = this.getView(viewId);
        // Rounds the corners with a radius of dp converted to pixels by ConvertUtils.dp2px.
        GlideApp.with(this.itemView).load(url).transform(new RoundedCorners(ConvertUtils.dp2px(dp))).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

    public BaseRecycleViewHolder setCropeImage(@IdRes int viewId, CharSequence url) {
        ImageView imageView = this.getView(viewId);
        // centerCrop fills the view and trims the overflow while keeping the aspect ratio.
        GlideApp.with(this.itemView).load(url).centerCrop().placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

    public BaseRecycleViewHolder setCropeImage(@IdRes int viewId, CharSequence url, int width, int height) {
        ImageView imageView = this.getView(viewId);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        // Crops to fill width by height instead of fitting inside it, unlike the sized
        // setRemoteImage.
        GlideApp.with(this.itemView).load(url).override(width, height).centerCrop().placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(cachePolicy).into(imageView);
        return this;
    }

}
