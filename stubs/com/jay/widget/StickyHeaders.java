// Stand-in for com.jay.widget StickyHeaders (library not served): only what this app calls.
package com.jay.widget;

import android.view.View;

public interface StickyHeaders {

    boolean isStickyHeader(int position);

    interface ViewSetup {

        void setupStickyHeaderView(View stickyHeader);

        void teardownStickyHeaderView(View stickyHeader);
    }
}
