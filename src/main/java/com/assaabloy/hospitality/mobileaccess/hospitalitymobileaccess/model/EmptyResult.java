/*
 * Result type for operations that return no payload: it pairs an EmptyValue with an HMAException
 * error and forwards both to Result.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

public class EmptyResult extends Result<EmptyValue, HMAException> {

    public EmptyResult(EmptyValue value, HMAException error) {
        super(value, error);
    }
}
