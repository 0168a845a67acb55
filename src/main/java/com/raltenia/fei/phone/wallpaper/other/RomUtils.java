/*
 * Names the device maker in lower case, taken from the manufacturer field or, when that is empty
 * or unknown, from the brand.
 */
package com.raltenia.fei.phone.wallpaper.other;

import android.os.Build;
import android.text.TextUtils;

/**
 * Tells which phone maker's system the app runs on.
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static RomInfo getRomInfo() {
        String name = Build.MANUFACTURER;
        if (TextUtils.isEmpty(name) || "unknown".equalsIgnoreCase(name)) {
            name = Build.BRAND;
        }
        // The name is never null, because a missing brand becomes an empty string.
        return new RomInfo(name == null ? "" : name.toLowerCase());
    }

    public static class RomInfo {

        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
