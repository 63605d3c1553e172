// Stand-in for youth banner's OnBannerListener (library not served): only what this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
