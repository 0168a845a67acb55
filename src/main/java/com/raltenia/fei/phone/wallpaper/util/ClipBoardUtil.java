/*
 * Returns the first clipboard item as text, giving an empty string whenever the manager, clip,
 * item or text is missing.
 */
package com.raltenia.fei.phone.wallpaper.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the clipboard.
 */
public final class ClipBoardUtil {

    private ClipBoardUtil() {
    }

    /** The clipboard's first text, or "" when there is none. */
    public static String paste(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also yields text for URI or intent items, not just plain text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
