/*
 * Exposes the application id from BuildConfig as the package name.
 */
package com.raltenia.fei.phone.wallpaper.other;

import com.raltenia.fei.phone.wallpaper.BuildConfig;

/**
 * Build facts of the app.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }
}
