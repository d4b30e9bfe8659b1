/*
 * TypedResult is a Result carrying a PolicyVersionsResponse or an HMAException, and hasError
 * reports only whether the exception is set.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.PolicyVersionsResponse;

public class TypedResult extends Result<PolicyVersionsResponse, HMAException> {
    public TypedResult(final PolicyVersionsResponse response, final HMAException error) {
        super(response, error);
    }
}
