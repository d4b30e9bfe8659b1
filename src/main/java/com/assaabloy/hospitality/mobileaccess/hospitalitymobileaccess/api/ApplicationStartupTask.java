/*
 * Starts the mobile keys application on an AsyncTask background thread and reports to a
 * ResultCallback. doInBackground calls startup, which blocks in keysTask until the SDK calls back
 * or 10 seconds pass. Any MobileKeysException, the timeout one included, becomes an HMAException
 * error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.concurrent.TimeUnit;

public class ApplicationStartupTask extends CallbackAsyncTask<Void> {

    private final MobileKeyManager mobileKeys;

    public ApplicationStartupTask(MobileKeyManager mobileKeys, ResultCallback<Void> callback) {
        super(callback);
        this.mobileKeys = mobileKeys;
    }

    /**
     * runTransaction reads mobileKeys through the enclosing instance only when execute runs, so it
     * sees the constructor's value even though this field is initialized before that assignment.
     */
    private final MobileKeysWaitTask keysTask = new MobileKeysWaitTask(10, TimeUnit.SECONDS) {
        @Override
        public void runTransaction(MobileKeysCallback callback) {
            mobileKeys.startApplication(callback);
        }
    };

    protected Result<Void> startup(Void... params) {
        try {
            keysTask.execute();
            // Success has a null value, so onSuccess receives null.
            return new Result<>(null, null);
        } catch(MobileKeysException e) {
            return new Result<>(null, ErrorConverter.fromMobileKeysException(e));
        }
    }

    @Override
    protected Result<Void> doInBackground(Void... params) {
        return startup(params);
    }
}
