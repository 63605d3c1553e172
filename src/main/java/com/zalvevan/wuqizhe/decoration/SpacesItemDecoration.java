/*
 * Reserves uneven insets around each item and paints the whole reserved frame in one color beneath
 * the items, so the gaps show as colored lines rather than the list background.
 */
package com.zalvevan.wuqizhe.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of space px right of and below every item, plus edge px left of and above it, painted in
 * color.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int edge;
    private Paint mPaint = new Paint();

    public SpacesItemDecoration(int space, int edge, int color) {
        this.space = space;
        this.edge = edge;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Between neighbours the gap is one item's space plus the next one's edge; space 2 and
        // edge 1 give 3 px.
        outRect.set(edge, edge, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft() - edge, child.getTop() - edge, child.getRight() + space, child.getBottom() + space, mPaint);
        }
    }
}
