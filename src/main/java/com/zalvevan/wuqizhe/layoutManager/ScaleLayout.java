/*
 * A FrameLayout with no added behaviour; only the inflation constructor exists, so it is built
 * from XML layouts.
 */
package com.zalvevan.wuqizhe.layoutManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the note tab's header (fragment_note_header).
 */
public class ScaleLayout extends FrameLayout {

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
