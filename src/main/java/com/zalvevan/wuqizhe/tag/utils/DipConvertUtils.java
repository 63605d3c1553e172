/*
 * Converts dp to whole pixels by display density; adding 0.5 before the cast rounds non-negative
 * results, so 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
 */
package com.zalvevan.wuqizhe.tag.utils;

import android.content.Context;

public class DipConvertUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
