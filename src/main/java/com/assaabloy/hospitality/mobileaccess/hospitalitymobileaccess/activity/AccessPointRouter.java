/*
 * Maps each ReservationState to the Activity class that should open for it and builds an Intent
 * for that screen, carrying the reservation id and number through ReservationBundles. The map is
 * static and shared by all instances. Each constructor call refills it with the same entries, so
 * lookups return the mapped screens only after at least one router has been constructed. Any state
 * without an entry falls back to ReservationListActivity. isCurrentAccessPoint lets an activity
 * test whether it already is the screen the router would pick.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for routing to different views depending on key state
 */
public class AccessPointRouter {

    private static final String logTag = "b";
    private final Context context;

    /**
     * Only the constructor fills this map. Building another router overwrites the same keys with
     * the same classes, so the content does not change.
     */
    private static Map<ReservationState, Class<? extends Activity>> activityByAccessPoint = new HashMap<>();

    public AccessPointRouter(Context context) {
        this.context = context;
        activityByAccessPoint.put(ReservationState.WITHOUT_ACCESS_POINT, ReservationDetailActivity.class);
        activityByAccessPoint.put(ReservationState.CHECKIN_NOT_REQUESTED, CheckInActivity.class);
        activityByAccessPoint.put(ReservationState.KEY_NOT_REQUESTED, RequestKeyActivity.class);
        activityByAccessPoint.put(ReservationState.KEY_NOT_ALLOWED, RequestKeyActivity.class);
        activityByAccessPoint.put(ReservationState.CHECKED_IN_ON_OTHER_DEVICE, ReservationDetailActivity.class);
        activityByAccessPoint.put(ReservationState.KEY_ARRIVED, ReservationDetailActivity.class);
        activityByAccessPoint.put(ReservationState.KEY_AWAITING, ReservationDetailActivity.class);
        activityByAccessPoint.put(ReservationState.KEY_REVOKED, ReservationDetailActivity.class);
        activityByAccessPoint.put(ReservationState.ERROR_IN_ISSUE_KEY, ReservationDetailActivity.class);
    }

    public Intent intentForAccessPoint(ReservationState checkInStatus, String reservationId, String reservationNumber) {
        Log.d(logTag, ": " + checkInStatus);

        // The target class comes from the map lookup below. An unmapped state opens
        // ReservationListActivity with the same reservation extras.
        Intent intent = new Intent(context, activityForAccessPoint(checkInStatus));
        intent.putExtras(ReservationBundles.createArguments(reservationId, reservationNumber));
        return intent;
    }

    /**
     * Returns the mapped class, or ReservationListActivity when get yields null. For example, any
     * ReservationState not put in the constructor, or a lookup before any router exists, routes to
     * the list screen.
     */
    private static Class<? extends Activity> activityForAccessPoint(ReservationState checkInStatus) {
        return (activityByAccessPoint.get(checkInStatus) != null ?
                activityByAccessPoint.get(checkInStatus) : ReservationListActivity.class);
    }

    boolean isCurrentAccessPoint(ReservationState checkInStatus, Activity activity) {
        // Compares exact classes with ==, so an instance of a subclass of the routed activity does
        // not count as current.
        return activity.getClass() == activityForAccessPoint(checkInStatus);
    }
}
