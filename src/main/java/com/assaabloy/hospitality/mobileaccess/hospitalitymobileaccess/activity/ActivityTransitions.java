/*
 * Carries an ActivityTransition between screens in the "transition" intent extra.
 * startActivityWithTransition stores it on the outgoing intent and starts the activity with the
 * transition's options. The started activity then reads the same object back from its own intent,
 * first in runEnterTransition and later in finishWithTransition. clearTransition removes the
 * extra, so those later calls play nothing. The listener helpers attach only on Lollipop or later
 * and only when the window has the matching transition.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.transition.Transition;
import android.view.Window;

import androidx.core.app.ActivityCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.transition.ActivityTransition;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.MessageActivity;

public final class ActivityTransitions {

    public static void startActivityWithTransition(Activity fromActivity, Intent intent, ActivityTransition transition) {

        // A null intent starts nothing. The transition must be non-null, because createOptions is
        // called on it.
        if (intent != null) {

            // Stored in the intent so the started activity can replay onEnter and onExit from its
            // own getIntent().
            intent.putExtra("transition", transition);
            ActivityCompat.startActivity(fromActivity, intent, transition.createOptions(fromActivity).toBundle());
        }
    }

    /**
     * Runs the enter animation stored in the intent, if any.
     */
    public static void runEnterTransition(Activity toActivity, Intent fromIntent) {

        if (fromIntent != null && fromIntent.hasExtra("transition")) {

            // The cast relies on the extra having been put by startActivityWithTransition. Any
            // other Serializable stored under "transition" would throw ClassCastException here.
            ActivityTransition transition = (ActivityTransition) fromIntent.getSerializableExtra("transition");
            transition.onEnter(toActivity);
        }
    }

    /**
     * Runs the exit animation stored in the intent, if any.
     */
    public static void finishWithTransition(Activity currentActivity, Intent currentActivityIntent) {

        if (currentActivityIntent != null && currentActivityIntent.hasExtra("transition")) {
            ActivityTransition transition = (ActivityTransition) currentActivityIntent.getSerializableExtra("transition");
            transition.onExit(currentActivity);
        }

        // Only a MessageActivity whose intent has quit_message_activity set to true reports result
        // code 1001 before finishing. Other activities finish without setting a result here.
        if (currentActivityIntent != null && currentActivity instanceof MessageActivity) {
            if (currentActivityIntent.getBooleanExtra("quit_message_activity", false)) {
                currentActivity.setResult(1001);
            }
        }

        // Runs after the exit animation is started, so the finish can wait for a return transition
        // where the platform supports one.
        ActivityCompat.finishAfterTransition(currentActivity);
    }

    /**
     * Add a transition listener to the activity's enter transition.
     *
     * @param window   The window to use to access the transition.
     * @param listener The listener to wire up.
     */
    public static void addEnterListener(Window window, Transition.TransitionListener listener) {

        // Window transitions exist only from API 21. When the enter transition is null, the
        // listener is not added and will never be called.
        if (isLollipopOrLater() && window.getEnterTransition() != null) {

            window.getEnterTransition().addListener(listener);
        }
    }

    public static void addReturnListener(Window window, Transition.TransitionListener listener) {

        if (isLollipopOrLater() && window.getReturnTransition() != null) {
            window.getReturnTransition().addListener(listener);
        }
    }

    private static boolean isLollipopOrLater() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Removing the extra makes later runEnterTransition and finishWithTransition calls on this
     * intent skip their animations.
     */
    public static void clearTransition(Intent intent) {

        if (intent != null) {
            intent.removeExtra("transition");
        }
    }
}
