// Stand-in for FlycoDialog's OnBtnClickL (library not served): only what this app calls.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
