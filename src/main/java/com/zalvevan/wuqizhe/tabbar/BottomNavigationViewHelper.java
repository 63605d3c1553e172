/*
 * Sets a bottom navigation bar so every item keeps its label, not only the selected one, and items
 * do not slide sideways on selection.
 */
package com.zalvevan.wuqizhe.tabbar;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Keeps every tab's label shown and the tabs from shifting when one is selected.
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
