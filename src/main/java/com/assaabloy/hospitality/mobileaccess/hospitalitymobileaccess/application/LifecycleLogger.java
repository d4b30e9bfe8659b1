/*
 * Logs the name of each activity lifecycle callback under a fixed tag and ignores the activity and
 * bundle. ActivityTracker extends this class and overrides the started and stopped callbacks
 * without calling super, so for the tracker only the other five callbacks produce log lines.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class LifecycleLogger implements Application.ActivityLifecycleCallbacks {

    private static final String tag = "h";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(tag, "onActivityCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(tag, "onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(tag, "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(tag, "onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(tag, "onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d(tag, "onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(tag, "onActivityDestroyed");
    }

}
