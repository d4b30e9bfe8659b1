/*
 * Derives a reservation state from a credential's key state string plus two flags: whether the
 * guest is checked in and whether the room key has arrived. resolve parses the string into
 * CredentialState and picks a private helper by that state; any state not matched earlier falls
 * through to the revoked-or-arrived check.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.CredentialState;

@Deprecated
public enum
ReservationState {
    WITHOUT_ACCESS_POINT,
    CHECKIN_NOT_REQUESTED,
    KEY_NOT_REQUESTED,
    KEY_NOT_ALLOWED,
    CHECKED_IN_ON_OTHER_DEVICE,
    KEY_AWAITING,
    KEY_ARRIVED,
    KEY_REVOKED,
    ERROR_IN_ISSUE_KEY;

    public static ReservationState resolve(final boolean isRoomKeyArrived, final String keyState, final boolean isCheckedIn) {
        // keyState must be the exact name of a CredentialState constant; any other string throws
        // IllegalArgumentException and null throws NullPointerException, before either flag is
        // looked at.
        final CredentialState credentialState = CredentialState.valueOf(keyState);

        if (credentialState == CredentialState.ACCESS_POINT_NOT_ALLOCATED) {
            return accessPointNotAllocatedState(isCheckedIn);
        } else if (credentialState == CredentialState.NOT_ALLOWED) {
            return keyNotAllowedState();
        } else if (credentialState == CredentialState.NOT_REQUESTED) {
            return notRequestedState(isCheckedIn);
        } else if (credentialState == CredentialState.ERROR
                || credentialState == CredentialState.INTERIM_ERROR) {
            // A final ERROR gets ERROR_IN_ISSUE_KEY and an INTERIM_ERROR gets KEY_AWAITING.
            return issueErrorState(credentialState == CredentialState.ERROR);
        }

        // Example: keyState "REVOKED" gives KEY_REVOKED whatever the flags; any other leftover
        // state gives KEY_ARRIVED when isRoomKeyArrived is true, else KEY_AWAITING.
        return revokedOrArrivedState(isRoomKeyArrived, keyState);
    }

    private static ReservationState accessPointNotAllocatedState(final boolean isCheckedIn) {
        // Checked in without an access point gives WITHOUT_ACCESS_POINT; not checked in gives
        // CHECKIN_NOT_REQUESTED, as notRequestedState does.
        return isCheckedIn ? ReservationState.WITHOUT_ACCESS_POINT : ReservationState.CHECKIN_NOT_REQUESTED;
    }

    private static ReservationState keyNotAllowedState() {
        return ReservationState.KEY_NOT_ALLOWED;
    }

    private static ReservationState notRequestedState(final boolean isCheckedIn) {
        return isCheckedIn ? ReservationState.KEY_NOT_REQUESTED : ReservationState.CHECKIN_NOT_REQUESTED;
    }

    private static ReservationState issueErrorState(final boolean isIssueError) {
        return isIssueError ? ReservationState.ERROR_IN_ISSUE_KEY : ReservationState.KEY_AWAITING;
    }

    private static ReservationState revokedOrArrivedState(final boolean isRoomKeyArrived, final String keyState) {
        if (CredentialState.valueOf(keyState).equals(CredentialState.REVOKED)) {
            return ReservationState.KEY_REVOKED;
        }
        return isRoomKeyArrived ? ReservationState.KEY_ARRIVED : ReservationState.KEY_AWAITING;
    }


}
