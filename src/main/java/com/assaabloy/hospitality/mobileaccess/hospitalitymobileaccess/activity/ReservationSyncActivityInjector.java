/*
 * Static setters for three package-visible fields of ReservationSyncActivity. The method names do
 * not match the fields: injectStaffSource sets sessionStore2, injectReservationSource sets
 * reservationStore, and injectSessionState sets viewModelFactory2.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class ReservationSyncActivityInjector {
    public static void injectStaffSource(ReservationSyncActivity instance, AssignmentStorage sessionStore2) {
        instance.sessionStore2 = sessionStore2;
    }

    public static void injectReservationSource(ReservationSyncActivity instance, ReservationStorage reservationStore) {
        instance.reservationStore = reservationStore;
    }

    public static void injectSessionState(ReservationSyncActivity instance, ViewModelFactory viewModelFactory2) {
        instance.viewModelFactory2 = viewModelFactory2;
    }
}
