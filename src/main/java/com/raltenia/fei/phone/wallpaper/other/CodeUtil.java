/*
 * Starts a QQ chat through QQ's URL scheme and shows a tip when no app handles it.
 */
package com.raltenia.fei.phone.wallpaper.other;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps.
 */
public final class CodeUtil {

    private CodeUtil() {
    }

    /** Opens a QQ chat with the given QQ number. */
    public static void jumpToQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            // When QQ is missing, no activity answers the mqqwpa scheme, so startActivity throws
            // and the catch shows the tip.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showTip("未安装QQ");
        }
    }
}
