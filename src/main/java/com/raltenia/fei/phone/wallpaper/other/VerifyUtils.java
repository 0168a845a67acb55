package com.raltenia.fei.phone.wallpaper.other;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public final class VerifyUtils {

    /** A mainland-China mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private VerifyUtils() {
    }

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
