/*
 * ErrorResult is a failure-only result whose value is always null. hasError is true exactly when
 * the given exception is non-null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

public class ErrorResult extends Result<Void, HMAException> {

    public ErrorResult(HMAException error)
    {
        super(null, error);
    }
}
