package com.raltenia.fei.phone.wallpaper.other;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class BitmapUtil {

    /** The longer side of a share thumbnail; WeChat accepts thumbnails of at most 32 KB. */
    private static final int THUMB_SIZE = 100;

    private BitmapUtil() {
    }

    /** A copy of the bitmap scaled so that its longer side is 100 px. */
    public static Bitmap getImageThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) THUMB_SIZE / Math.max(width, height);
        int thumbWidth = Math.max(1, Math.round(width * scale));
        int thumbHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
    }
}
