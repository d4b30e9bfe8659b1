/*
 * ApiObjectResult is a Result carrying a GuestToken or an HMAException, and hasError reports only
 * whether the exception is non-null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;

public class ApiObjectResult extends Result<GuestToken, HMAException> {
    public ApiObjectResult(final GuestToken token, final HMAException error) {
        super(token, error);
    }
}
