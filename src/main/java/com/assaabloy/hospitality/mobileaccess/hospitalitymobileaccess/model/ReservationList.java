/*
 * A list of bookings that can be sorted with KeyOrderComparator and searched by id or by upcoming
 * check-in. The order holds only after sort is called.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus.KeyOrderComparator;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The guest's bookings, kept in check-in order.
 */
public class ReservationList extends ArrayList<Booking> {

    public ReservationList() {
        super();
    }

    public ReservationList(List<Booking> reservations) {
        super(reservations);
    }

    @SuppressWarnings("unchecked")
    public void sort() {
        Collections.sort(this, new KeyOrderComparator());
    }

    /**
     * Returns the first match, or null. Bookings without an id are skipped, so passing null finds
     * nothing.
     */
    public Booking findById(String id) {
        for (Booking booking : this) {
            if (booking.getId() != null && booking.getId().equals(id)) {
                return booking;
            }
        }
        return null;
    }

    /**
     * The first booking, in list order, whose check-in is still ahead.
     */
    public Booking nextBooking() {
        // Follows the current list order, so the result depends on whether sort has been called.
        // Bookings with no check-in are skipped, and null means no check-in lies ahead.
        for (Booking booking : this) {
            if (booking.getCheckIn() != null && booking.getCheckIn().isAfterNow()) {
                return booking;
            }
        }
        return null;
    }
}
