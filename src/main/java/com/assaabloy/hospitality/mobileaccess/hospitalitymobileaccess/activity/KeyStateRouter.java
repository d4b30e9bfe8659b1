/*
 * Chooses which Activity to open, either for the app's registration state or for a reservation's
 * CheckInStatus, and returns an Intent aimed at it. Registration states go through a switch:
 * awaiting confirmation, unregistered, or otherwise the reservation list. Check-in statuses go
 * through a static map that every constructor call refills. A status with no entry, or a lookup
 * made before any router was built, opens ReservationListActivity. Key-state intents carry the
 * reservation id and number through ReservationBundles. isCurrentKeyState lets a caller check
 * whether it already is the routed screen.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.awaitingconfirmation.AwaitingConfirmationActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.register.RegisterActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for routing to different views depending on key state
 */
public class KeyStateRouter {

    private static final String logTag = "a";
    private final Context context;

    /**
     * Static and shared by all instances. Only the constructor fills it, and repeated construction
     * rewrites identical entries.
     */
    private static Map<CheckInStatus, Class<? extends Activity>> activityByKeyState = new HashMap<>();

    public KeyStateRouter(Context context) {
        this.context = context;
        // Most statuses land on the detail screen. The three check-in waits go to CheckInActivity,
        // and NOT_READY_FOR_CHECK_IN goes to RequestKeyActivity.
        activityByKeyState.put(CheckInStatus.NOT_READY_FOR_KEY_ISSUING, ReservationDetailActivity.class);
        activityByKeyState.put(CheckInStatus.WAITING_FOR_CHECK_IN, CheckInActivity.class);
        activityByKeyState.put(CheckInStatus.WAITING_FOR_CHECK_IN_SCANDIC, CheckInActivity.class);
        activityByKeyState.put(CheckInStatus.WAITING_FOR_KEY_TRANSFER_REQUEST, CheckInActivity.class);
        activityByKeyState.put(CheckInStatus.NOT_READY_FOR_CHECK_IN, RequestKeyActivity.class);
        activityByKeyState.put(CheckInStatus.KEY_ISSUED, ReservationDetailActivity.class);
        activityByKeyState.put(CheckInStatus.WAITING_FOR_BACKEND_TO_ISSUE_KEY, ReservationDetailActivity.class);
        activityByKeyState.put(CheckInStatus.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY, ReservationDetailActivity.class);
        activityByKeyState.put(CheckInStatus.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY_IN_PERSON, ReservationDetailActivity.class);
        activityByKeyState.put(CheckInStatus.WAITING_FOR_FRONT_DESK_TO_REISSUE_KEY_IN_PERSON, ReservationDetailActivity.class);
        activityByKeyState.put(CheckInStatus.KEY_REVOKED, ReservationDetailActivity.class);
        activityByKeyState.put(CheckInStatus.ERROR_WHILE_ISSUING_KEY, ReservationDetailActivity.class);
    }

    public Intent intentForState(ApplicationStateStorage.RegistrationState state) {
        // A null state throws NullPointerException at name() before any intent is built.
        Log.d(logTag, "launchActivityForState, state: " + state.name());
        // Intents for registration states carry no extras, unlike those from intentForKeyState.
        return new Intent(context, activityForState(state));
    }

    private Class<? extends Activity> activityForState(ApplicationStateStorage.RegistrationState state) {

        // Only two states get their own screens. For example, any registered state falls to the
        // default and opens the reservation list.
        switch (state) {

            case AWAITING_CONFIRMATION:
                return AwaitingConfirmationActivity.class;

            case UNREGISTERED:

                return RegisterActivity.class;
            default:
                return ReservationListActivity.class;
        }
    }

    public Intent intentForKeyState(CheckInStatus checkInStatus, String reservationId, String reservationNumber) {
        Log.d(logTag, ": " + checkInStatus);

        // An unmapped status still gets an intent, aimed at ReservationListActivity, with the
        // reservation extras attached.
        Intent intent = new Intent(context, activityByKeyState(checkInStatus));
        intent.putExtras(ReservationBundles.createArguments(reservationId, reservationNumber));
        return intent;
    }

    private static Class<? extends Activity> activityByKeyState(CheckInStatus checkInStatus) {
        // Uses the mapped class when present, otherwise ReservationListActivity. For example, a
        // status missing from the constructor's list routes to the list screen.
        return (activityByKeyState.get(checkInStatus) != null ?
                activityByKeyState.get(checkInStatus) : ReservationListActivity.class);
    }

    boolean isCurrentKeyState(CheckInStatus checkInStatus, Activity activity) {
        // Exact class equality, so a subclass of the routed activity is not treated as current.
        return activity.getClass() == activityByKeyState(checkInStatus);
    }
}
