package com.raltenia.fei.phone.wallpaper.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Gallery helpers for saved pictures.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /** Lets the gallery pick up a newly written file. */
    public static void updatePhotoMedia(File file, Context context) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /** The file path of a media content URI, or null. */
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        return ContentUriUtil.getFileAbsolutePath(context, contentUri);
    }
}
