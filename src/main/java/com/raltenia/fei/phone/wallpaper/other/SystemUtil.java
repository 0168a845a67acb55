/*
 * Supplies a device id and the model for server requests. getOnlyOneId prefers the system
 * ANDROID_ID and otherwise keeps a random 32-character hex id in a private preferences file, so it
 * stays the same across launches.
 */
package com.raltenia.fei.phone.wallpaper.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts sent to the server.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    /** The device's ANDROID_ID, or else a random id made once and kept. */
    public static String getOnlyOneId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes at once, so the new id is stored before it is returned.
            prefs.edit().putString("deviceId", id).commit();
        }
        return id;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
