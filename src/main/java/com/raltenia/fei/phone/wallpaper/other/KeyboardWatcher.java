/*
 * Detects the soft keyboard by checking every global layout of the activity's decor view,
 * comparing the visible window frame with the root view's height. with registers the layout
 * listener at construction, and setListener may be called later. Only changes between open and
 * closed are reported.
 */
package com.raltenia.fei.phone.wallpaper.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, judged by how much of the window stays visible.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mDecorView;
    private SoftKeyboardStateListener mListener;
    /**
     * Starts false, so a first layout with the keyboard already up reports it as opened.
     */
    private boolean mOpened;

    private KeyboardWatcher(Activity activity) {
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mDecorView.getRootView().getHeight();
        // Example: with a 2000 px root and a visible bottom of 1200, 800 > 500 counts as open,
        // while a 100 px navigation bar stays under the quarter.
        int keyboardHeight = screenHeight - visible.bottom;
        // More than a quarter of the screen hidden at the bottom means the keyboard is up.
        boolean opened = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        // Repeated layouts in an unchanged state report nothing.
        if (opened == mOpened) {
            return;
        }
        mOpened = opened;
        // The state is updated even with no listener, so a listener set later hears only the next
        // change.
        if (mListener == null) {
            return;
        }
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    public interface SoftKeyboardStateListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }
}
