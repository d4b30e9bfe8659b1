/*
 * A list of keyed assignments that can be sorted with DateOrderComparator and searched by id. The
 * order holds only after sort is called; adding items does not re-sort.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.keystatus.DateOrderComparator;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The staff member's assignments, kept in start date order.
 */
public class AssignmentList extends ArrayList<KeyedAssignment> {

    public AssignmentList() {
        super();
    }

    public AssignmentList(List<KeyedAssignment> assignments) {
        super(assignments);
    }

    @SuppressWarnings("unchecked")
    public void sort() {
        Collections.sort(this, new DateOrderComparator());
    }

    /**
     * Linear search that returns the first assignment with an equal id, or null. Entries with a
     * null id are skipped, so a null argument never matches.
     */
    public KeyedAssignment findById(String id) {
        for (KeyedAssignment assignment : this) {
            if (assignment.getId() != null && assignment.getId().equals(id)) {
                return assignment;
            }
        }
        return null;
    }
}
