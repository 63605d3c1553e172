/*
 * Supplies a tab strip with a CustomTabEntity that has only a title; both icon getters return 0,
 * so no icon resource is named.
 */
package com.zalvevan.wuqizhe.entry;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A plain text tab without icons.
 */
public class TabEntry implements CustomTabEntity {

    public String title;

    public TabEntry(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

}
