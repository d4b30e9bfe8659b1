/*
 * Lists thirteen credential states; the declaration order fixes each constant's ordinal value.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

public enum CredentialState {

    // Credential state values.
    ACCESS_POINT_NOT_ALLOCATED,
    NOT_REQUESTED,
    NOT_ALLOWED,
    CHECKIN_REQUESTED,
    INITIATED,
    REQUESTED,
    ISSUED,
    DELIVERED,
    USED,
    REVOKED,
    ERROR,
    INTERIM_ERROR,
    INVALID
}
