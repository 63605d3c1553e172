// Stand-in for FlycoDialog's MaterialDialog (library not served): only what this app calls.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * An alert card: the content text and one button under it, which runs the OnBtnClickL read at
 * click time, or dismisses when none is set. Every caller hides the title and asks for one button.
 */
public class MaterialDialog extends BaseDialog<MaterialDialog> {

    private String mContent = "";
    private String mBtnText = "";
    private OnBtnClickL mOnBtnClickL;
    private TextView mContentView;
    private TextView mButton;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    /**
     * Ignored, so no title ever shows; the library shows one unless this is false.
     */
    public MaterialDialog isTitleShow(boolean isTitleShow) {
        return this;
    }

    /**
     * Ignored, so there is always one button; the library lays out one to three.
     */
    public MaterialDialog btnNum(int btnNum) {
        return this;
    }

    public MaterialDialog btnText(String btnText) {
        mBtnText = btnText;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL onBtnClickL) {
        mOnBtnClickL = onBtnClickL;
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        card.setBackground(background);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.DKGRAY);
        card.addView(mContentView);
        mButton = new TextView(context);
        mButton.setTextColor(Color.BLUE);
        mButton.setGravity(Gravity.END);
        mButton.setPadding(padding, padding, 0, padding);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickL != null) {
                    mOnBtnClickL.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        card.addView(mButton);
        return card;
    }

    @Override
    public void setUiBeforShow() {
        mContentView.setText(mContent);
        mButton.setText(mBtnText);
    }
}
