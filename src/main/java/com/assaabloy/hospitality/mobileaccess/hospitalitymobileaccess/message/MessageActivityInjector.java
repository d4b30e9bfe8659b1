/*
 * MessageActivityInjector provides static setters that write MessageActivity's three
 * package-private dependency fields directly, with no checks. reservationStorage must be set
 * before onCreate reads it, and the factory and sessionStorage before onStart uses them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.ViewModelFactory;

public final class MessageActivityInjector {

    public static void setViewModelFactory(final MessageActivity activity, final ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void setSessionStorage(final MessageActivity activity, final SessionStorage sessionStorage) {
        activity.sessionStorage = sessionStorage;
    }

    public static void setReservationStorage(final MessageActivity activity, final ReservationStorage reservationStorage) {
        activity.reservationStorage = reservationStorage;
    }
}
