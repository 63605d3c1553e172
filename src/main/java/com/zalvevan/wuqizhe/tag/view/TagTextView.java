/*
 * A text view styled as a tag, with white 13sp text, a black shadow and padding, that stores a
 * DIRECTION for whoever lays it out. The interface's bounds and layout methods are satisfied by
 * the inherited View methods.
 */
package com.zalvevan.wuqizhe.tag.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zalvevan.wuqizhe.tag.utils.DIRECTION;
import com.zalvevan.wuqizhe.tag.utils.DipConvertUtils;

/**
 * TagView
 */

public class TagTextView extends AppCompatTextView implements ITagView {

    /**
     * Null until setDirection is called; this class only stores and returns it.
     */
    private DIRECTION mDirection;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTextColor(Color.WHITE);
        this.setTextSize(13);
        // Zero offsets with radius 7 spread the shadow evenly around the white text.
        this.setShadowLayer(7, 0, 0, Color.BLACK);
        // Horizontal padding is built from 12 and vertical from 4, each passed through
        // DipConvertUtils.dip2px with this view's context.
        this.setPadding(DipConvertUtils.dip2px(getContext(), 12), DipConvertUtils.dip2px(getContext(), 4),
                DipConvertUtils.dip2px(getContext(), 12), DipConvertUtils.dip2px(getContext(), 4));
    }

    @Override
    public void setDirection(DIRECTION direction) {
        mDirection = direction;
    }

    @Override
    public DIRECTION getDirection() {
        return mDirection;
    }
}
