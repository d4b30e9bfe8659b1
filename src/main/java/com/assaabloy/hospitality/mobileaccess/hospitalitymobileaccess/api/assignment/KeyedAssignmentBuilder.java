/*
 * Assembles a KeyedAssignment from a base Credential, converting its MobileKey to CredentialInfo
 * through MobileKeyMapper.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Credential;
import com.assaabloy.mobilekeys.api.MobileKey;

public class KeyedAssignmentBuilder {

    private Credential baseAssignment;
    private MobileKey key;
    private ReservationState reservationState;

    private final MobileKeyMapper keyFactory = new MobileKeyMapper();

    public KeyedAssignmentBuilder withBaseAssignment(final Credential assignment) {
        this.baseAssignment = assignment;
        return this;
    }

    public KeyedAssignment build() {
        // No setter fills key or reservationState, so both are null here: the mapper returns null
        // and the assignment gets no key or state.
        return new KeyedAssignment(baseAssignment, reservationState, keyFactory.toCredentialInfo(key));
    }
}
