/*
 * Assigns the given ViewModelFactory to ReservationDetailActivity's viewModelFactory3 field,
 * although the parameter is named sessionState.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class ReservationDetailActivityInjector {
    public static void injectSessionState(ReservationDetailActivity instance, ViewModelFactory sessionState) {
        instance.viewModelFactory3 = sessionState;
    }
}
