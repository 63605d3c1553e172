// Stand-in for Fragmentation's swipe-back SwipeBackFragment (library not served): only what this app calls.
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {

    /**
     * Wraps the page view so that dragging it from the left edge past a third of the width pops
     * the page.
     */
    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int mEdgeSize;
        private final int mTouchSlop;
        private float mDownX;
        private boolean mTracking;
        private boolean mDragging;

        SwipeBackLayout(Context context) {
            super(context);
            mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
                mTracking = mDownX < mEdgeSize;
                mDragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTracking && ev.getX() - mDownX > mTouchSlop) {
                mDragging = true;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mTracking) return super.onTouchEvent(ev);
            float dx = Math.max(0, ev.getX() - mDownX);
            View content = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dx > mTouchSlop) mDragging = true;
                    // Only this page's view slides, and the page beneath stays hidden until pop().
                    // Fragmentation's swipe-back shows the previous page behind the drag.
                    if (mDragging) content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean close = mDragging && ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f;
                    mTracking = false;
                    mDragging = false;
                    content.setTranslationX(0);
                    if (close) pop();
                    break;
            }
            return true;
        }
    }
}
