/*
 * Attaches the storage that AssignmentSyncManager writes sync results to; call it before any sync
 * completes or fails.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;

public final class AssignmentSyncAccessor {
    public static void setSyncListener(final AssignmentSyncManager assignmentSyncManager, AssignmentStorage syncListener) {
        assignmentSyncManager.syncListener = syncListener;
    }
}
