package com.raltenia.fei.phone.wallpaper.helper;

/**
 * Ids of the outside platforms (placeholders).
 */
public final class Constant {

    /** Not final: the pay answer replaces it with the pay app id. */
    public static String WX_APP_ID = "wx0000000000000000";

    public static String QQ_APP_ID = "1000000000";

    private Constant() {
    }
}
