package com.zalvevan.wuqizhe.fragment.base;

/**
 * Base of the pages inside the ViewPagers of swipe-back screens.
 */
public class BaseSwipPageFragment extends BaseFragment {
}
