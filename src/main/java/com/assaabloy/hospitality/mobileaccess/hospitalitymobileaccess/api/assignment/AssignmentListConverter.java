/*
 * Wraps each REST Credential in a KeyedAssignment, keeping the input order, by passing it through
 * a new KeyedAssignmentBuilder; without a prior withAssignments call the result is an empty list.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment;

import java.util.ArrayList;
import java.util.List;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Credential;

/**
 * Builds up a list of KeyedAssignment instances from data input
 */
public class AssignmentListConverter {

    private List<Credential> assignments = new ArrayList<>();

    public AssignmentListConverter withAssignments(final List<Credential> assignments) {
        this.assignments =  new ArrayList<>(assignments);
        return this;
    }

    public List<KeyedAssignment> toKeyedAssignments() {
        final List<KeyedAssignment> keyedAssignments = new ArrayList<>();
        for (Credential assignment : assignments) {
            // Only the base credential reaches the builder, so each result has a null state and no
            // key.
            keyedAssignments.add(new KeyedAssignmentBuilder().withBaseAssignment(assignment).build());
        }
        return keyedAssignments;

    }
}
