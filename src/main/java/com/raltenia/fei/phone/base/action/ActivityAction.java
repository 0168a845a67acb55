/*
 * Activity helpers for any type that can supply a Context: finding the Activity behind it and
 * starting activities from it.
 */
package com.raltenia.fei.phone.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 *    desc   : Activity 相关意图
 */
public interface ActivityAction {

    Context getContext();

    /**
     * 获取 Activity 对象（沿着 ContextWrapper 向上找）
     */
    default Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity turns up; a chain that ends without one
        // gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    default void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    default void startActivity(Intent intent) {
        // Only getContext() itself is checked, not unwrapped, so a wrapper around an Activity also
        // gets FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
