/*
 * ApiPayloadResult has the same shape as AltPayloadResult, a ReservationRef value with an
 * HMAException error, under a distinct type.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;

public class ApiPayloadResult extends Result<ReservationRef, HMAException> {
    public ApiPayloadResult(final ReservationRef reservation, final HMAException error) {
        super(reservation, error);
    }
}
