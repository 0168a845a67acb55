/*
 * Switches a HintLayout between loading, a hint with icon, text and click action, and hidden. Each
 * show method sets all of loading, icon, hint and click listener, so nothing from the previous
 * state stays on screen.
 */
package com.raltenia.fei.phone.wallpaper.action;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.widget.HintLayout;

/**
 *    desc   : 状态布局意图
 */
public interface StatusAction {

    HintLayout getHintLayout();

    default void showLoading() {
        HintLayout layout = getHintLayout();
        layout.show();
        layout.setLoading(true);
        layout.setIcon(null);
        layout.setHint(null);
        layout.setOnHintClickListener(null);
    }

    /**
     * Only this method accepts a null layout; the show methods use the layout without checking.
     */
    default void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    /**
     * 显示错误，点击重试
     */
    default void showError(View.OnClickListener listener) {
        showLayout(0, R.string.hint_layout_error, listener);
    }

    /**
     * A drawableId of 0 means no icon, which is how showError gets a text-only error.
     */
    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        Drawable drawable = drawableId != 0 ? ContextCompat.getDrawable(layout.getContext(), drawableId) : null;
        showLayout(drawable, layout.getContext().getString(stringId), listener);
    }

    default void showLayout(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        layout.show();
        layout.setLoading(false);
        layout.setIcon(drawable);
        layout.setHint(hint);
        layout.setOnHintClickListener(listener);
    }
}
