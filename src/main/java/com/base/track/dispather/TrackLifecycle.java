/*
 * Tracks whether any of the app's activities is currently started, once registered with the
 * Application.
 */
package com.base.track.dispather;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities; while one is started, stored events record is_focus.
 */
public class TrackLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile makes the count visible to threads that call isFocus; the callbacks that change it
     * arrive on the main thread.
     */
    private static volatile int startedActivities;

    public static boolean isFocus() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Switching from activity A to B starts B before A stops, so the count goes 1, 2, 1 and
        // never reaches 0 in between.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
