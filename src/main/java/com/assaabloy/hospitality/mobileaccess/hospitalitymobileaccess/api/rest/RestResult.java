package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;

/**
 * Either the value of a REST call or the error it ended with.
 */
public class RestResult<T> {

    private final T value;
    private final RestClientException error;

    public RestResult(T value) {
        this.value = value;
        this.error = null;
    }

    public RestResult(RestClientException error) {
        this.value = null;
        this.error = error;
    }

    public boolean isError() {
        return error != null;
    }
}
