/*
 * Shows short messages through ToastUtils; the first two overloads ignore their Context argument,
 * so all four behave alike for the same text or string resource id.
 */
package com.raltenia.fei.phone.wallpaper.other;

import android.content.Context;

import com.hjq.toast.ToastUtils;

/**
 * Short messages to the user, shown through ToastUtils.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showTip(Context context, String text) {
        ToastUtils.show(text);
    }

    public static void showTip(Context context, int id) {
        ToastUtils.show(id);
    }

    public static void showTip(String text) {
        ToastUtils.show(text);
    }

    public static void showTip(int id) {
        ToastUtils.show(id);
    }
}
