// Stand-in for FlycoTabLayout's CustomTabEntity (library not served): only what this app calls.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
