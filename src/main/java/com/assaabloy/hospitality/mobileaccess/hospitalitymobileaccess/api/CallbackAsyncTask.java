/*
 * Base for tasks whose background work yields a Result. onPostExecute, which AsyncTask runs on the
 * main thread, routes that Result to onError or onSuccess.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import android.os.AsyncTask;

abstract class CallbackAsyncTask<T> extends AsyncTask<Void, Void, Result<T>> {

    private final ResultCallback<T> callback;

    protected void deliverResult(Result<T> result) {
        // A null callback drops the result; the blocking callers in MobileAccessApiImpl pass null
        // and read the result through get instead.
        if(callback != null) {
            if(result.hasError()) {
                callback.onError(result.getError());
            } else {
                callback.onSuccess(result.getValue());
            }
        }
    }

    public CallbackAsyncTask(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Result<T> result) {
        deliverResult(result);
    }

}
