/*
 * Orders KeyedAssignment objects by start date and breaks ties by end date. It is a raw
 * Comparator: compare casts both arguments, so any other element type throws ClassCastException.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class DateOrderComparator implements Serializable, Comparator {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(final Object object, final Object object1) {
        return compareEntries((KeyedAssignment) object,
                (KeyedAssignment) object1);
    }

    public int compareEntries(final KeyedAssignment left, final KeyedAssignment right) {
        final int startCompare = left.getStartDate().compareTo(right.getStartDate());
        if (startCompare != 0) {
            return startCompare;
        } else {
            // Reached only when the start dates are equal, so the end date decides the order; a
            // null date on the left entry fails here.
            return left.getEndDate().compareTo(right.getEndDate());
        }
    }
}
