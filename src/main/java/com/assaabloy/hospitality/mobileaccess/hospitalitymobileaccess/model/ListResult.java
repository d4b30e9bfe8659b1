/*
 * Result that pairs a policy versions response with an HMAException error. The constructor
 * forwards both to Result without checking them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.PolicyVersionsResponse;

public class ListResult extends Result<PolicyVersionsResponse, HMAException> {

    public ListResult(PolicyVersionsResponse value, HMAException error) {
        super(value, error);
    }
}
