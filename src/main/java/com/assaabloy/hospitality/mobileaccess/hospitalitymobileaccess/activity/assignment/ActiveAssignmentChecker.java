package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.assignment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus.ExpiryChecker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;

/**
 * An assignment is active once its start date has passed.
 */
public class ActiveAssignmentChecker {

    public boolean isActive(final KeyedAssignment assignment) {
        return new ExpiryChecker().isExpired(assignment);
    }
}
