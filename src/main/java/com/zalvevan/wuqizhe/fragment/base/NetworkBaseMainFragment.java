/*
 * Same hook as NetworkBaseFragment for tab pages: onNetworkAvaliable calls the empty initView that
 * subclasses override.
 */
package com.zalvevan.wuqizhe.fragment.base;

/**
 * A tab page that loads its content in initView once the network can be used.
 */
public class NetworkBaseMainFragment extends BaseMainFragment {

    public void onNetworkAvaliable() {
        initView();
    }

    public void initView() {
    }
}
