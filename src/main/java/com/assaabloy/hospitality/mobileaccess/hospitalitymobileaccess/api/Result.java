/*
 * Pairs an optional value with an optional HMAException, and success or failure is decided only by
 * whether the error is null.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;

public class Result<T> {
    private final T value;
    private final HMAException error;

    public Result(final T value, final HMAException error) {
        this.value = value;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public HMAException getError() {
        return error;
    }

    public boolean hasError() {
        // A Result with both fields null, as the Void tasks return, counts as success.
        return error != null;
    }
}
