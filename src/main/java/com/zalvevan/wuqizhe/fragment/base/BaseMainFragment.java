package com.zalvevan.wuqizhe.fragment.base;

/**
 * Base of the tab pages MainFragment hosts.
 */
public class BaseMainFragment extends BaseFragment {
}
