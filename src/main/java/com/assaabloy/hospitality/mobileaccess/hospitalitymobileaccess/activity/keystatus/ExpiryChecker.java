/*
 * Reports a KeyedAssignment as expired once its start date lies before the current time; an
 * assignment with no start date is never expired.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;

public class ExpiryChecker {
    private static final String TAG = KeyExpiryChecker.class.getSimpleName();

    /**
     * Returns whether the assignment's start date has passed.
     */
    public boolean isExpired(final KeyedAssignment assignment) {
        return checkExpired(assignment);
    }

    private static boolean checkExpired(final KeyedAssignment assignment) {
        if (assignment.getStartDate() != null) {
            // The result depends on the time of the call, so repeated calls on the same assignment
            // can change from false to true.
            return assignment.getStartDate().isBeforeNow();
        } else {
            return false;
        }
    }
}
