// Stand-in for FlycoTabLayout's CommonTabLayout (library not served): only what this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Equal-width TextView tabs built from CustomTabEntity titles and icons. setCurrentTab only changes
 * what is shown; a tap on another tab selects it and calls onTabSelect, a tap on the selected tab
 * calls onTabReselect. Each refresh asks the selected tab for its selected icon and the others for
 * their unselected icon.
 */
public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int mCurrentTab;
    private boolean mIconVisible = true;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list just clears the tabs here; the library throws IllegalStateException for a
        // null or empty list.
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (mIconVisible) {
                setIcon(tab, mTabEntities.get(i).getTabUnselectedIcon());
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    public int getTabCount() {
        return mTabEntities.size();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setIconVisible(boolean iconVisible) {
        mIconVisible = iconVisible;
        updateTabSelection();
    }

    /** Icons show right of the title, the only gravity the app sets. */
    public void setIconGravity(int iconGravity) {
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean isSelect = i == mCurrentTab;
            tab.setSelected(isSelect);
            // Colors and bold selection are fixed; the library reads these from attributes and
            // also draws an indicator under the selected tab.
            tab.setTextColor(isSelect ? SlidingTabLayout.SELECTED_COLOR : SlidingTabLayout.UNSELECTED_COLOR);
            tab.setTypeface(isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (mIconVisible) {
                CustomTabEntity entity = mTabEntities.get(i);
                setIcon(tab, isSelect ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            } else {
                setIcon(tab, 0);
            }
        }
    }

    private void setIcon(TextView tab, int icon) {
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }
}
