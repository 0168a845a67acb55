/*
 * Mixin for anything that shows toasts: each default method passes its text, string resource id or
 * object straight to ToastUtils.
 */
package com.raltenia.fei.phone.wallpaper.action;

import com.hjq.toast.ToastUtils;

/**
 * Toast显示
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }

}
