/*
 * onNetworkAvaliable just calls initView, an empty hook subclasses override to load content.
 */
package com.zalvevan.wuqizhe.fragment.base;

/**
 * A BaseFragment that loads its content in initView once the network can be used.
 */
public class NetworkBaseFragment extends BaseFragment {

    public void onNetworkAvaliable() {
        initView();
    }

    public void initView() {
    }
}
