// Stand-in for Flexbox's FlexboxLayoutManager (support-library build not served): a plain vertical LinearLayoutManager, rows do not wrap side by side.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FlexboxLayoutManager extends LinearLayoutManager {

    public FlexboxLayoutManager(Context context) {
        super(context);
    }
}
