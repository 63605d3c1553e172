/*
 * A plain AppCompatTextView with only the inflation constructor, so it is created from XML
 * layouts.
 */
package com.zalvevan.wuqizhe.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Price text of the brand cards; a plain text view, used from layouts.
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
