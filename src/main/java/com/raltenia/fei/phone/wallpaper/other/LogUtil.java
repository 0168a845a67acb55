/*
 * Thin wrapper over android.util.Log, where String.valueOf prints a null message as the text null
 * instead of failing.
 */
package com.raltenia.fei.phone.wallpaper.other;

import android.util.Log;

/**
 * Log output.
 */
public final class LogUtil {

    private static final String TAG = "wallpaper";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
