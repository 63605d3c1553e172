// Stand-in for FlycoDialog's MaterialDialog (library not served): only what this app calls.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * An alert card: optional title, content text and btnNum buttons in a row at the bottom right. The
 * i-th button runs the i-th OnBtnClickL read at click time, or dismisses when none is set.
 */
public class MaterialDialog extends BaseDialog<MaterialDialog> {

    private String mContent = "";
    private boolean mIsTitleShow = true;
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定", "继续"};
    private OnBtnClickL[] mOnBtnClickLs = new OnBtnClickL[0];
    private TextView mTitleView;
    private TextView mContentView;
    private LinearLayout mButtonRow;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    public MaterialDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public MaterialDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    public MaterialDialog btnText(String... btnTexts) {
        mBtnTexts = btnTexts;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        mOnBtnClickLs = onBtnClickLs;
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(3 * density);
        card.setBackground(background);
        mTitleView = new TextView(context);
        mTitleView.setText("温馨提示");
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setPadding(0, 0, 0, padding / 2);
        card.addView(mTitleView);
        mContentView = new TextView(context);
        mContentView.setTextSize(14);
        mContentView.setTextColor(0xFF383838);
        card.addView(mContentView);
        mButtonRow = new LinearLayout(context);
        mButtonRow.setGravity(Gravity.RIGHT);
        mButtonRow.setPadding(0, padding / 2, 0, 0);
        card.addView(mButtonRow);
        return card;
    }

    @Override
    public void setUiBeforShow() {
        mTitleView.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mContentView.setText(mContent);
        mButtonRow.removeAllViews();
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < mBtnNum && i < mBtnTexts.length; i++) {
            TextView button = new TextView(getContext());
            button.setText(mBtnTexts[i]);
            button.setTextSize(15);
            button.setTextColor(0xFF468ED0);
            button.setPadding(padding, padding, padding, padding);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mOnBtnClickLs.length && mOnBtnClickLs[index] != null) {
                        mOnBtnClickLs[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtonRow.addView(button);
        }
    }
}
