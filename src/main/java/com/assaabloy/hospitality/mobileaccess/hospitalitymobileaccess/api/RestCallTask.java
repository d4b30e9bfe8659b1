/*
 * Base for one-off REST tasks: a subclass supplies callRest, and the result or the converted
 * RestClientException goes to the callback.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;

public abstract class RestCallTask<T> extends CallbackAsyncTask<T> {

    public RestCallTask(ResultCallback callback) {
        super(callback);
    }

    protected abstract T callRest() throws RestClientException;

    protected Result<T> executeRest(Void... params) {
        try {
            // callRest runs on the background thread, and its return value, null included, becomes
            // the success value.
            return new Result<>(callRest(), null);
        } catch(RestClientException e) {
            return new Result<>(null, ErrorConverter.fromServerException(e));
        }
    }

    @Override
    protected Result<T> doInBackground(Void... params) {
        return executeRest(params);
    }
}
