/*
 * Writes a Bitmap into the system gallery.
 */
package com.zalvevan.wuqizhe.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saving pictures to the device's gallery.
 */
public class ImgUtils {

    /**
     * Returns whether the gallery took the picture.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // insertImage returns the new picture's URI as text, or null when the insert failed; the
        // current millisecond time names each picture.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "image_" + System.currentTimeMillis(), null);
        return url != null;
    }
}
