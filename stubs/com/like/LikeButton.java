// Stand-in for LikeButton (com.like, library not served): only what this app calls.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A heart icon: red when liked, grey when not. onClick (called by the surrounding clickable view)
 * toggles the state; setLiked sets it. It takes no clicks itself, so taps reach that view.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    private final TextView mIcon;
    private boolean mIsLiked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIcon = new TextView(context);
        mIcon.setText("♥");
        mIcon.setTextSize(20);
        mIcon.setGravity(Gravity.CENTER);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setLiked(false);
    }

    @Override
    public void onClick(View v) {
        // Unlike the library's LikeButton, this only flips the colour: it plays no animation and
        // notifies no like listener.
        setLiked(!mIsLiked);
    }

    public void setLiked(Boolean status) {
        mIsLiked = status;
        mIcon.setTextColor(mIsLiked ? 0xFFE8353B : 0xFFBBBBBB);
    }
}
