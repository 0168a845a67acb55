package com.raltenia.fei.phone.wallpaper.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltenia.fei.phone.wallpaper.common.MyApplication;

/**
 * The app's stored settings, all in one preferences file.
 */
public final class SharedPreferenceHelper {

    private static final String FILE_NAME = "wallpaper_config";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_DIALOG = "dialog";
    /** Holds the video URL (or path) the live wallpaper plays. */
    private static final String KEY_WALLPAPER_URL = "sex";

    private SharedPreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** "0" means no user is logged in. */
    public static String getUserID(Context context) {
        return prefs(context).getString(KEY_USER_ID, "0");
    }

    public static void saveUserID(Context context, String userId) {
        prefs(context).edit().putString(KEY_USER_ID, userId).commit();
    }

    /** 0 until the consent dialog has been accepted. */
    public static int getDialog() {
        return prefs(MyApplication.getInstance()).getInt(KEY_DIALOG, 0);
    }

    public static void saveDialog(Context context, int dialog) {
        prefs(context).edit().putInt(KEY_DIALOG, dialog).commit();
    }

    public static void saveWallpaperUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_WALLPAPER_URL, url).commit();
    }

    public static String getWallpaperUrl(Context context) {
        return prefs(context).getString(KEY_WALLPAPER_URL, "");
    }
}
