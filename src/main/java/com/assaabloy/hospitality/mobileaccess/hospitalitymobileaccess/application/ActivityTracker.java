/*
 * Keeps the started activities, except StartActivity, one per class name. It reports to a Listener
 * when the first one starts (foreground entered) and when the last one stops (foreground exited),
 * and on every tracked start and stop. The map is the only state; hasActivities and getActivities
 * read it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.StartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ActivityTracker extends LifecycleLogger {

    /**
     * Keyed by class name, so a second instance of the same class replaces the first instead of
     * adding to the count.
     */
    private final Map<String, AppCompatActivity> activities = new HashMap<>();
    private final Listener listener;

    public ActivityTracker(Listener listener) {
        this.listener = listener;
    }

    public boolean hasActivities() {
        return !activities.isEmpty();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof StartActivity) return;

        boolean foreground = activities.isEmpty();
        // The cast requires every tracked activity to be an AppCompatActivity.
        activities.put(activity.getClass().getName(), (AppCompatActivity) activity);

        if (foreground) {
            listener.onForegroundEntered((AppCompatActivity) activity);
        }
        listener.onActivityTrackedStarted((AppCompatActivity) activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof StartActivity) return;

        // Identity check: if instances A1 and then A2 of one class were started, stopping A1
        // leaves A2 in the map and the app stays in the foreground.
        if (activities.get(activity.getClass().getName()) == activity) {
            activities.remove(activity.getClass().getName());
        }

        // Fires whenever the map is empty after this stop; with A started, B started and A
        // stopped, B remains and nothing fires, then stopping B fires it.
        if (activities.isEmpty()) {
            listener.onForegroundExited((AppCompatActivity) activity);
        }
        listener.onActivityTrackedStopped((AppCompatActivity) activity);
    }

    public List<AppCompatActivity> getActivities() {
        // A copy in HashMap iteration order, which does not follow start order.
        return new ArrayList<>(activities.values());
    }

    public interface Listener {
        void onForegroundEntered(AppCompatActivity activity);
        void onForegroundExited(AppCompatActivity activity);
        void onActivityTrackedStarted(AppCompatActivity activity);
        void onActivityTrackedStopped(AppCompatActivity activity);
    }

}
