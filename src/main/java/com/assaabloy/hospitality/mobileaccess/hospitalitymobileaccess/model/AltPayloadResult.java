/*
 * AltPayloadResult is a Result pairing a ReservationRef with an HMAException. Callers check
 * hasError, which looks only at the exception, to decide which one to read.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;

public class AltPayloadResult extends Result<ReservationRef, HMAException> {
    public AltPayloadResult(final ReservationRef reservation, final HMAException error) {
        super(reservation, error);
    }
}
