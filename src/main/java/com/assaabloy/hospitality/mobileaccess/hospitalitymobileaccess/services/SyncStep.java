/*
 * Lists four sync stages, and their declared order fixes each constant's ordinal().
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

public enum SyncStep {
    START_RESERVATION,
    ASSIGNMENT_STARTED,
    RESERVATION_SYNC_COMPLETED,
    ASSIGNMENT_SYNC_COMPLETED
}
