/*
 * A ViewPager whose height follows the page on show: setmDisplayHeights stores one height in
 * pixels per page, and onMeasure forces the current item's entry as an exact height spec.
 */
package com.zalvevan.wuqizhe.ext;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager as high as the height given for its current page; with no heights it measures as
 * usual.
 */
public class DynamicHeightViewPage extends ViewPager {
    private int[] mDisplayHeights;

    public DynamicHeightViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page changes which height applies, so a new layout pass is requested
                // to measure again.
                requestLayout();
            }
        });
    }

    public void setmDisplayHeights(int[] displayHeights) {
        this.mDisplayHeights = displayHeights;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int position = getCurrentItem();
        // A null array, or a position past its end, keeps the height spec the parent gave.
        if (mDisplayHeights != null && position < mDisplayHeights.length) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mDisplayHeights[position], MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
