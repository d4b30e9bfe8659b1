/*
 * Raw Comparator that sorts Booking objects by check-in date and uses check-out date only when the
 * check-ins are equal.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.Booking;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class KeyOrderComparator implements Serializable, Comparator {
	private static final long serialVersionUID = 1L;

	@Override
	public int compare(final Object object, final Object object1) {
        // Because of these casts, every element sorted with this comparator must be a Booking, or
        // a ClassCastException is thrown.
        return compareEntries((Booking) object,
                (Booking) object1);
	}

	public int compareEntries(final Booking left, final Booking right) {
        final int startCompare = left.getCheckIn().compareTo(right.getCheckIn());
        if (startCompare != 0) {
			return startCompare;
		} else {
            return left.getCheckOut().compareTo(right.getCheckOut());
		}
	}
}
