/*
 * Reports a Booking as expired once its check-in date is in the past; a booking with no check-in
 * date counts as not expired.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;

public class KeyExpiryChecker {

    /**
     * Returns whether the booking's check-in date has passed.
     */
    public boolean isExpired(final Booking booking) {
        return checkExpired(booking);
    }

    private static boolean checkExpired(final Booking booking) {
        if (booking.getCheckIn() != null) {
            return booking.getCheckIn().isBeforeNow();
        } else {
            return false;
        }
    }
}
