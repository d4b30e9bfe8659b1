/*
 * Checks which screen each booking or assignment state opens. The guest router maps check-in
 * statuses and the staff router maps reservation states, and both return an intent whose target
 * class name is compared. Another test reads the reservation id and user type back from an intent
 * through the bundle helper. The last test checks how the server's key state strings resolve to
 * reservation states.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.CheckInStatus;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.ReservationState;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tap on a booking or an assignment opens the screen for its state: check-in, key request or
 * the key itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyStateRoutingTest {

    /**
     * Routers only need a context to build intents; none of these tests launches an activity.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void guestBookingStatesOpenTheirScreens() {
        KeyStateRouter router = new KeyStateRouter(context);

        assertEquals(CheckInActivity.class.getName(), screenFor(router, CheckInStatus.WAITING_FOR_CHECK_IN));
        assertEquals(CheckInActivity.class.getName(), screenFor(router, CheckInStatus.WAITING_FOR_KEY_TRANSFER_REQUEST));
        assertEquals(RequestKeyActivity.class.getName(), screenFor(router, CheckInStatus.NOT_READY_FOR_CHECK_IN));
        assertEquals(ReservationDetailActivity.class.getName(), screenFor(router, CheckInStatus.KEY_ISSUED));
        assertEquals(ReservationDetailActivity.class.getName(), screenFor(router, CheckInStatus.KEY_REVOKED));
        assertEquals(ReservationDetailActivity.class.getName(), screenFor(router, CheckInStatus.WAITING_FOR_FRONT_DESK_TO_ISSUE_KEY));
        // A state without a screen of its own goes back to the list.
        assertEquals(ReservationListActivity.class.getName(), screenFor(router, CheckInStatus.WAITING_FOR_MOBILE_APP_TO_ISSUE_KEY));
    }

    @Test
    public void staffAssignmentStatesOpenTheirScreens() {
        AccessPointRouter router = new AccessPointRouter(context);

        // The staff router takes the state, an assignment id and the user type as a string;
        // "STAFF" is passed literally.
        assertEquals(CheckInActivity.class.getName(),
                router.intentForAccessPoint(ReservationState.CHECKIN_NOT_REQUESTED, "a1", "STAFF").getComponent().getClassName());
        assertEquals(RequestKeyActivity.class.getName(),
                router.intentForAccessPoint(ReservationState.KEY_NOT_ALLOWED, "a1", "STAFF").getComponent().getClassName());
        assertEquals(ReservationDetailActivity.class.getName(),
                router.intentForAccessPoint(ReservationState.KEY_ARRIVED, "a1", "STAFF").getComponent().getClassName());
        // KEY_NOT_REQUESTED opens the key request screen, the same screen as KEY_NOT_ALLOWED.
        assertEquals(RequestKeyActivity.class.getName(),
                router.intentForAccessPoint(ReservationState.KEY_NOT_REQUESTED, "a1", "STAFF").getComponent().getClassName());
    }

    @Test
    public void theOpenedScreenFindsTheReservationAndUserTypeInTheIntent() {
        Intent intent = new KeyStateRouter(context).intentForKeyState(CheckInStatus.KEY_ISSUED, "r-42", UserType.GUEST.toString());

        // Passing null as the default shows the values came from the intent and not from a
        // fallback.
        assertEquals("r-42", ReservationBundles.getReservationId(intent, null));
        assertEquals(UserType.GUEST.toString(), ReservationBundles.getUserType(intent, null));
    }

    @Test
    public void theServerKeyStateOfAnAssignmentResolvesToItsScreenState() {
        // With the flags shown, "NOT_REQUESTED" resolves to CHECKIN_NOT_REQUESTED and
        // "NOT_ALLOWED" to KEY_NOT_ALLOWED; the two cases differ in both the string and the last
        // flag.
        assertEquals(ReservationState.CHECKIN_NOT_REQUESTED, ReservationState.resolve(false, "NOT_REQUESTED", false));
        assertEquals(ReservationState.KEY_NOT_ALLOWED, ReservationState.resolve(false, "NOT_ALLOWED", true));
    }

    private String screenFor(KeyStateRouter router, CheckInStatus status) {
        // The reservation id "r1" is fixed because only the target class is compared.
        return router.intentForKeyState(status, "r1", UserType.GUEST.toString()).getComponent().getClassName();
    }
}
