/*
 * Sums and deletes the contents of the internal cache folder and, when external storage is
 * mounted, of the external one too. Sizes come from a recursive walk that adds up file lengths and
 * are then formatted with a 1024-based unit. Clearing walks the same folders depth first.
 */
package com.raltenia.fei.phone.wallpaper.other;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache folders (internal and external).
 */
public final class MyDataCleanManager {

    private MyDataCleanManager() {
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // Counted only when mounted; getExternalCacheDir may still return null, which
        // getFolderSize treats as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds, keeping the folder itself. */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a folder that still has
                // contents.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path adds 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and such a folder then counts as empty.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** For example "0.0Byte", "12.3KB", "1.2MB". */
    private static String getFormatSize(double size) {
        // Below 1024 the raw double is printed, for example 512.0Byte.
        if (size < 1024) {
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = -1;
        // Example: 1572864 bytes is divided twice to 1.5, which prints 1.5MB; sizes past TB stay
        // in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f", size) + units[unit];
    }
}
