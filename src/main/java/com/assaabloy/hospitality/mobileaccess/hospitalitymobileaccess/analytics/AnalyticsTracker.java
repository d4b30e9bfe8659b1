/*
 * Sends Google Analytics hits through static methods. init builds one shared Tracker. Every event,
 * exception and screen helper goes through a private sender that drops the hit while that tracker
 * is still null, so calls made before init are lost without any error. Activity start and stop
 * reports go straight to the GoogleAnalytics instance and do not depend on init.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public final class AnalyticsTracker {

    private static final String logTag = "a";
    private static final String GA_PROPERTY_ID = "UA-00000000-0";

    /**
     * Null until init runs; the event, exception and screen senders check it before each send.
     */
    private static Tracker tracker;
    private AnalyticsTracker() {}

    public static synchronized void init(Context context) {
        tracker = createTracker(context).newTracker(GA_PROPERTY_ID);
    }

    /**
     * Each call sets a 1800-second local dispatch period and turns dry run off on the shared
     * GoogleAnalytics instance. Activity reports made before init therefore still run with these
     * settings.
     */
    private static GoogleAnalytics createTracker(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.setLocalDispatchPeriod(1800);
        analytics.setDryRun(false);
        return analytics;
    }

    /**
     * The exception's localized message becomes the error code; a null message turns into "no
     * code", while a null exception throws NullPointerException here.
     */
    public static void trackException(String eventDescription, String errorMsg, Exception exception) {
        trackExceptionWithCode(eventDescription, errorMsg, exception, exception.getLocalizedMessage());
    }

    public static void trackExceptionWithCode(String eventDescription, String errorMsg, Exception
            exception, Object errorCode) {
        String errorValString = errorCode == null ? "no code" : errorCode.toString();
        // Example: ("Login", "timeout", an IOException, 401) gives
        // "Login:timeout:IOException:401"; with a null code the last part is "no code".
        String combinedMsg = eventDescription + ":" + errorMsg + ":" + exception.getClass()
                .getSimpleName() + ":" + errorValString;
        sendScreen(combinedMsg);
    }

    /**
     * Sends the given text as the description of an exception hit, not a screen view.
     */
    private static void sendScreen(String screenName) {
        if (tracker != null) {
            tracker.send(new HitBuilders.ExceptionBuilder().setDescription(screenName).build());
        }
    }

    public static void trackActivityStarted(Activity activity, String screenName) {
        Log.d(logTag, "trackStartedActivity - activity: " + activity.getClass()
                .getSimpleName() + ", name: " + screenName);
        // The activity report works before init, but the screen view that follows is dropped until
        // the tracker exists.
        createTracker(activity).reportActivityStart(activity);
        trackScreen(screenName);
    }

    public static void trackActivityStopped(Activity activity) {
        Log.d(logTag, "trackStoppedActivity - activity: " + activity.getClass().getSimpleName());
        createTracker(activity).reportActivityStop(activity);
    }

    public static void trackUserAction(UserAction userAction) {
        trackUserActionWithLabel(userAction, "");
    }

    public static void trackUserActionWithLabel(UserAction userAction, String label) {
        if (userAction != null) {
            // Lower-casing with Locale.US keeps the action the same on any device locale, e.g.
            // PULL_TO_REFRESH becomes "pull_to_refresh".
            sendEvent("user_action", userAction.name().toLowerCase(Locale.US), label);
        }
    }

    public static void trackReaderEvent(ReaderEvent readerEvent, String label) {
        if (readerEvent != null) {
            sendEvent("reader_event", readerEvent.name().toLowerCase(Locale.US), label);
        }
    }

    public static void trackMobileKeysEvent(MobileKeysEvent mobileKeysEvent) {
        if (mobileKeysEvent != null) {
            // The fixed label "SUCCESS" sets these hits apart from failures, which
            // trackMobileKeysError labels with an error code name.
            sendEvent("mobile_keys_event", mobileKeysEvent.name().toLowerCase(Locale.US), "SUCCESS");
        }
    }

    public static void trackMobileKeysError(MobileKeysEvent mobileKeysEvent,
                                            HMAException hmaException) {
        if (mobileKeysEvent != null) {
            sendEventWithError("mobile_keys_event", mobileKeysEvent.name().toLowerCase(Locale.US), hmaException);
        }
    }

    private static void sendEventWithError(String category, String action, HMAException hmaException) {
        // The label is the error code's enum name, or "UNKNOWN_ERROR_CODE" when either the
        // exception or its code is null.
        String label = hmaException != null && hmaException.getErrorCode() != null ? hmaException
                .getErrorCode().name() : "UNKNOWN_ERROR_CODE";
        sendEvent(category, action, label);
    }

    private static void sendEvent(String category, String action, String label) {
        if (tracker != null) {
            Log.d(logTag, "trackEvent - category: " + category + ", action: " + action + ", label: " + label);
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        }
    }

    private static void trackScreen(String screenName) {
        if (tracker != null) {
            // The screen name stays set on the shared tracker, so later hits from it carry this
            // screen too.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
