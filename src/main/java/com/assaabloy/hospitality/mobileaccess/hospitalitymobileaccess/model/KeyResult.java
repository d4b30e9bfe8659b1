/*
 * Result that pairs an update response with an HMAException error and passes both unchanged to the
 * Result constructor.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.UpdateResponse;

public class KeyResult extends Result<UpdateResponse, HMAException> {

    public KeyResult(UpdateResponse value, HMAException error) {
        super(value, error);
    }
}
