/*
 * Adapts a FragmentPagerItems list to a ViewPager: page count, titles and fragments all come from
 * that list, and each fragment is built with the list's own Context.
 */
package com.zalvevan.wuqizhe.ext;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Makes each page's fragment from its FragmentPagerItem; page titles feed the tab strip.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
        // position yet, so a page is built once and then reused.
        return pages.get(position).instantiate(pages.getContext());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
