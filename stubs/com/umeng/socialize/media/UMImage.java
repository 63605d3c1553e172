// Stand-in for Umeng share's UMImage (library not served): only what this app calls.
// The stand-in share sends text only, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
