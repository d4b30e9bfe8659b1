/*
 * Static setters that write a ViewModelFactory and a ReservationStorage directly into
 * ReservationListActivity's package-visible sessionState and reservationSource fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class ReservationListActivityInjector {
    public static void injectSessionState(ReservationListActivity instance, ViewModelFactory sessionState) {
        instance.sessionState = sessionState;
    }

    public static void injectReservationSource(ReservationListActivity instance, ReservationStorage reservationSource) {
        instance.reservationSource = reservationSource;
    }
}
