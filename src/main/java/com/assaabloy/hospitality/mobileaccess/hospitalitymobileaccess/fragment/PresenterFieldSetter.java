/*
 * Static setters that write the unregister dialog's package-visible storage fields directly, one
 * field each.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.fragment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ReservationStorage;

/**
 * Sets the unregister dialog's package-visible storage fields.
 */
public final class PresenterFieldSetter {
    public static void setReservationSource(BaseUnregisterPresenter instance, ReservationStorage reservationSource) {
        instance.reservationSource = reservationSource;
    }

    public static void setStaffSource(BaseUnregisterPresenter instance, AssignmentStorage staffSource) {
        instance.staffSource = staffSource;
    }
}
