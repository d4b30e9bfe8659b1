/*
 * Ties Result to a ReservationRef value and an HMAException error, passing both straight to
 * Result's constructor.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.Result;

public class ReservationOutcome extends Result<ReservationRef, HMAException> {


    public ReservationOutcome(ReservationRef val, HMAException err) {
        super(val, err);
    }
}
