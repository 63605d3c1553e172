/*
 * An ArrayList of pages that also holds the Context that FragmentPagerItemAdapter passes to each
 * page's instantiate.
 */
package com.zalvevan.wuqizhe.ext;

import android.content.Context;

import java.util.ArrayList;

/**
 * The pages of a FragmentPagerItemAdapter, in tab order.
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    private final Context context;

    public FragmentPagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
