/*
 * VoidResult's value is typed Void, so it can only be null, and hasError depends on the exception
 * alone.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

public class VoidResult extends Result<Void, HMAException> {
    public VoidResult(Void value, HMAException hMAException) {
        super(value, hMAException);
    }
}
