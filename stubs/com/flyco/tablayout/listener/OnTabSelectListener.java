// Stand-in for FlycoTabLayout's OnTabSelectListener (library not served): only what this app calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
