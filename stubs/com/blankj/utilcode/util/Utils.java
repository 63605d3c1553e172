// Stand-in for utilcode's Utils (library not served): only what this app calls.
package com.blankj.utilcode.util;

import android.content.Context;

public final class Utils {

    private static Context sApp;

    private Utils() {
    }

    public static void init(Context context) {
        sApp = context.getApplicationContext();
    }

    public static Context getApp() {
        // Null before init, unlike utilcode's getApp.
        return sApp;
    }
}
