/*
 * Tab entry for a flyco tab layout that also works as a sort toggle. The selected icon and
 * getOrder both follow itemState, which toggleState cycles and getTabUnselectedIcon resets to
 * normal.
 */
package com.zalvevan.wuqizhe.segment;

import com.flyco.tablayout.listener.CustomTabEntity;

public class SortTabEntry implements CustomTabEntity {

    public static final int SegmentItemStateNormal = 0;
    public static final int SegmentItemStateDown = 1;
    public static final int SegmentItemStateUp = 2;

    /**
     * Starts as down, so a new entry reports desc and shows downIcon when selected.
     */
    public int itemState = SegmentItemStateDown;
    public String title;
    public String sort;
    public int normalIcon;
    public int upIcon;
    public int downIcon;

    public SortTabEntry(String title, String sort) {
        this.title = title;
        this.sort = sort;
        this.normalIcon = 0;
        this.upIcon = 0;
        this.downIcon = 0;
    }

    public SortTabEntry(String title, String sort, int normalIcon, int upIcon, int downIcon) {
        this.title = title;
        this.sort = sort;
        this.normalIcon = normalIcon;
        this.upIcon = upIcon;
        this.downIcon = downIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        int iconId = downIcon;
        if (itemState == SegmentItemStateUp) {
            iconId = upIcon;
        }
        return iconId;
    }

    @Override
    public int getTabUnselectedIcon() {
        // Reading the unselected icon also resets the state, so the next toggleState moves to up.
        this.itemState = SegmentItemStateNormal;

        return normalIcon;
    }

    /**
     * Normal and down both go to up, and up goes to down; for example down, then up, then down.
     */
    public void toggleState() {
        if (itemState == SegmentItemStateNormal) {
            itemState = SegmentItemStateUp;
        } else if (itemState == SegmentItemStateUp) {
            itemState = SegmentItemStateDown;
        } else {
            itemState = SegmentItemStateUp;
        }
    }

    /**
     * Entries built without icons (both zero) return asc in every state; otherwise only the down
     * state gives desc.
     */
    public String getOrder() {
        // icon 都为0说明不需要排序
        if (upIcon == 0 && downIcon == 0) {
            return "asc";
        }

        if (itemState == SegmentItemStateDown) {
            return "desc";
        }
        return "asc";
    }

    public String getSort() {
        return sort;
    }
}
