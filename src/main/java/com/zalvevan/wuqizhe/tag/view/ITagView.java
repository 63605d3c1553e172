/*
 * Contract for a tag view with a DIRECTION; its bounds, size and layout methods match Android
 * View's signatures.
 */
package com.zalvevan.wuqizhe.tag.view;

import com.zalvevan.wuqizhe.tag.utils.DIRECTION;

public interface ITagView {

    void setDirection(DIRECTION direction);

    DIRECTION getDirection();

    int getTop();

    int getBottom();

    int getLeft();

    int getRight();

    int getMeasuredHeight();

    int getMeasuredWidth();

    void layout(int l, int t, int r, int b);

}
