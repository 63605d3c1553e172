/*
 * Static helpers that clear a Toolbar's built-in title and show custom views inside it, either a
 * title TextView or a search Button. The toolbar layout must contain those view ids, or
 * findViewById returns null.
 */
package com.zalvevan.wuqizhe.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvevan.wuqizhe.R;

public class ToolbarHelper {

    public static void setTitle(CharSequence title, Toolbar toolbar) {
        toolbar.setTitle(null);
        TextView textView = toolbar.findViewById(R.id.navigationTitle);
        textView.setText(title);
        textView.setVisibility(View.VISIBLE);
    }

    public static void setSearch(Toolbar toolbar) {
        toolbar.setTitle(null);
        Button btnSearch = toolbar.findViewById(R.id.navigationSearch);
        btnSearch.setVisibility(View.VISIBLE);
    }
}
