/*
 * Extends the REST Credential with a reservation state and an optional CredentialInfo key, and
 * exposes the inherited credential data under extra getter names. The package-private constructor
 * copies the fields out of an existing Credential, which is how KeyedAssignmentBuilder creates
 * instances. State and key stay changeable through their setters after construction.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment;

import java.util.List;

import org.joda.time.DateTime;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Credential;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Hotel;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.operator.BooleanFlag;

public class KeyedAssignment extends Credential {

    private ReservationState state;
    private CredentialInfo key;

    /**
     * The credential must not be null, since each of its getters is called directly before the
     * public constructor runs.
     */
    KeyedAssignment(final Credential credential, final ReservationState state, final CredentialInfo key) {
        this(
                credential.getStartDate(),
                credential.getEndDate(),
                credential.getGuestId(),
                credential.getId(),
                credential.getHotel(),
                credential.getCredentialId(),
                state,
                key,
                credential.getCommonAccessList(),
                credential.getAccessPoints(),
                credential.getKeyState());
    }

    public KeyedAssignment(final DateTime startDate, final DateTime endDate,
                           final String guestId, final String id, final Hotel hotel, final String
                                   credentialId,
                           final ReservationState state,
                           final CredentialInfo key,
                           final List<String> commonAccessList,
                           final List<String> accessPoints, final String keyState) {
        super(startDate, endDate, guestId, id, hotel, credentialId, commonAccessList, accessPoints, keyState);
        this.state = state;
        this.key = key;
    }

    public void setKey(final CredentialInfo key) {
        this.key = key;
    }


    public CredentialInfo getKey() {
        return this.key;
    }

    public ReservationState getState() {
        return state;
    }

    public void setState(final ReservationState state) {
        this.state = state;
    }

    /**
     * False when KeyedAssignmentBuilder had no MobileKey to map, because it then passes a null
     * key.
     */
    public boolean hasKey() { return this.key != null; }

    // Names the screens use for the assignment's own data.
    public DateTime getCheckIn() { return getStartDate(); }

    public DateTime getCheckOut() { return getEndDate(); }

    public String getReservationId() { return getId(); }

    public String getImageUrl() { return getResourcePath(); }

    /** The assignment's main access points. */
    public List<String> getEntrances() { return getAccessPoints(); }

    /**
     * Gives the same list as getCommonAccesses; both read the inherited getCommonAccess().
     */
    public List<String> getAccessDetails() { return getCommonAccess(); }

    public List<String> getCommonAccesses() { return getCommonAccess(); }

    /**
     * Passes on the inherited check-in hours value unchanged.
     */
    public long getHoursBeforeOpen() { return getCheckInHours(); }

    /**
     * Builds a new BooleanFlag on each call from the hotel's conversations setting; getHotel()
     * must not return null or this throws NullPointerException.
     */
    public BooleanFlag getSettings() { return new BooleanFlag(getHotel().isConversationsEnabled()); }
}
