package com.hjq.http;

import android.util.Log;

/**
 * Stand-in for the EasyHttp library: writes to the Android log when logging is enabled in
 * EasyConfig (or before EasyConfig is set up).
 */
public final class EasyLog {

    private static final String TAG = "EasyHttp";

    private EasyLog() {}

    public static void print(String log) {
        if (isEnabled()) {
            Log.i(TAG, String.valueOf(log));
        }
    }

    private static boolean isEnabled() {
        try {
            return EasyConfig.getInstance().isLogEnabled();
        } catch (IllegalStateException e) {
            return true;
        }
    }
}
