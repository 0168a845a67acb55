/*
 * Singleton that registers for activity lifecycle callbacks and keeps a list of live activities.
 * Each activity is added on create, moved to the end on resume and removed on destroy, so the end
 * of the list is the most recently resumed activity still alive. Nothing is tracked until init is
 * called with the application.
 */
package com.raltenia.fei.phone.wallpaper.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application and its living activities, newest last.
 * The application registers itself with {@link #init(Application)}.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * An activity appears at most once, since resume removes it before adding it again.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    /** The activity created last that is still alive, or null. */
    public Activity getTopActivity() {
        // For example, create A, create B, resume B, then resume A: the list becomes B, A and A is
        // returned.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resumed one is the one on top.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
