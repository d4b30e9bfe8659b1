/*
 * Stores and reads a reservation id and a user type under two fixed bundle keys. createArguments
 * and the put methods write them. The getters read them through findExtra, which prefers saved
 * instance state over intent extras, so a recreated screen keeps its saved id and type.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

import android.content.Intent;
import android.os.Bundle;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;

public final class ReservationBundles {
    public static Bundle createArguments(String reservationId, String userType) {
        final Bundle bundle = new Bundle();
        bundle.putString("bundle_key_reservation_id", reservationId);
        bundle.putString("bundle_key_type", userType);
        return bundle;
    }

    public static String getReservationId(final Intent intent, final Bundle savedInstanceState) {
        return findExtra(intent, savedInstanceState, "bundle_key_reservation_id");
    }

    static String getUserType(final Intent intent, final Bundle savedInstanceState) {
        return findExtra(intent, savedInstanceState, "bundle_key_type");
    }

    /**
     * A null reservation writes nothing, so any earlier value under these keys stays in outState.
     */
    static void putGuestReservation(final Bundle outState, final Booking reservation, final String userType) {
        if (reservation != null) {
            outState.putString("bundle_key_reservation_id", reservation.getId());
            outState.putString("bundle_key_type", userType);
        }
    }

    static void putStaffReservation(final Bundle outState, final KeyedAssignment reservation, final String userType) {
        if (reservation != null) {
            outState.putString("bundle_key_reservation_id", reservation.getId());
            outState.putString("bundle_key_type", userType);
        }
    }

    /**
     * Checks saved state first, then intent extras, then gives null. For example, saved state
     * without the key but an intent holding it returns the intent's value. The cast is unchecked,
     * so the caller's expected type must match the stored value.
     */
    private static <T> T findExtra(final Intent intent, final Bundle savedInstanceState, String extraKey) {
        if ((savedInstanceState != null) && savedInstanceState.containsKey(extraKey)) {
            return (T) savedInstanceState.get(extraKey);

        } else if (intent.hasExtra(extraKey)) {
            Bundle extras = intent.getExtras();
            return (T) extras.get(extraKey);

        } else {
            return null;
        }
    }
}
