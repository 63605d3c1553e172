// Stand-in for Umeng share's UMShareAPI (library not served): only what this app calls.
// The stand-in ShareAction waits for no activity result, so onActivityResult has nothing to finish.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
