package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for the EasyHttp library: runs callbacks on the main thread, unless the lifecycle
 * owner is destroyed by then.
 */
final class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {}

    static void run(LifecycleOwner lifecycle, Runnable runnable) {
        Runnable guarded = () -> {
            if (lifecycle == null || lifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            HANDLER.post(guarded);
        }
    }
}
