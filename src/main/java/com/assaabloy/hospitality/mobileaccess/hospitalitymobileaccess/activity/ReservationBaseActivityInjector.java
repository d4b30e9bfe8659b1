/*
 * Static setters for ReservationBaseActivity's three package-private dependencies: the view model
 * factory, the guest reservation storage and the staff assignment storage. onCreate uses all three
 * right after its inject call, so they must be set by then.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class ReservationBaseActivityInjector {
    public static void injectSessionState(ReservationBaseActivity instance, ViewModelFactory sessionState) {
        instance.sessionState = sessionState;
    }

    public static void injectReservationSource(ReservationBaseActivity instance, ReservationStorage reservationSource) {
        instance.reservationSource = reservationSource;
    }

    public static void injectStaffSource(ReservationBaseActivity instance, AssignmentStorage staffSource) {
        instance.staffSource = staffSource;
    }
}
