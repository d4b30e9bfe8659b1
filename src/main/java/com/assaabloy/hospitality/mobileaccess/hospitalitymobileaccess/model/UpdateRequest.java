/*
 * UpdateRequest carries a user type, reservation id and reservation state from
 * UpdateReservationService. getSession returns the user type and getUpdate returns the state. The
 * fields are package-private and not final, so code in this package can still change them after
 * construction.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.UpdateReservationService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;

public class UpdateRequest {
    UserType userType;
    String reservationId;
    UpdateReservationService.ReservationState reservationState;

    public UpdateRequest(final UserType userType, final String reservationId, final UpdateReservationService.ReservationState reservationState) {
        this.userType = userType;
        this.reservationId = reservationId;
        this.reservationState = reservationState;
    }

    public UserType getSession() {
        return this.userType;
    }

    public String getReservationId() {
        return this.reservationId;
    }

    public UpdateReservationService.ReservationState getUpdate() {
        return this.reservationState;
    }
}
