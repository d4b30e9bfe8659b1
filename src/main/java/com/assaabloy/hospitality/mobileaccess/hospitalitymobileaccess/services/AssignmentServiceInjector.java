/*
 * Writes the given storage straight into a SyncAssignmentService's repository field, replacing any
 * storage already set there.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;

public final class AssignmentServiceInjector {
    public static void injectRepository(SyncAssignmentService service, AssignmentStorage repository) {
        service.repository = repository;
    }
}
