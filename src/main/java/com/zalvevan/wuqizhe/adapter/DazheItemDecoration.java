/*
 * Converts dp to pixels once in the constructor and returns that same inset on all four sides.
 */
package com.zalvevan.wuqizhe.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size in dp around every item of the older lists.
 */
public class DazheItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public DazheItemDecoration(Context context, int dp) {
        // Adding 0.5 before the cast rounds: 5 dp at density 1.5 gives 7.5, stored as 8.
        space = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
