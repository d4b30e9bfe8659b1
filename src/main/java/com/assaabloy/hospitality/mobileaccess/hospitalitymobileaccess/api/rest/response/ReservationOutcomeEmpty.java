/*
 * The protected constructor limits creation to this package and subclasses. It hands Result null
 * for both the value and the error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.Result;

// Outcome carrying neither a value nor an error.
public class ReservationOutcomeEmpty extends Result<ReservationRef, HMAException> {
    protected ReservationOutcomeEmpty() {
        super(null, null);
    }
}
