// Stand-in for Fragmentation's ISupportFragment (library not served): only what this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    /** Launch mode: a page of the same class already in the stack is shown again instead of a new one. */
    int SINGLETASK = 2;

    void onLazyInitView(Bundle savedInstanceState);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    boolean onBackPressedSupport();
}
