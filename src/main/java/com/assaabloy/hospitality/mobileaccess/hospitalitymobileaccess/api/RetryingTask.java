/*
 * Runs performCall and repeats it after a 500 ms pause when the SDK reports SDK_BUSY, up to five
 * retries. It stops early if the thread was interrupted.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import android.util.Log;

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;

public abstract class RetryingTask<T> {

    private static final String TAG = "j";

    private static final ThreadSleeper sleeper = new ThreadSleeper();

    /**
     * Never reset, so the five-retry limit covers every execute call on one instance.
     */
    private int retryCount;

    T execute() throws MobileKeysException {
        try {
            return performCall();
        } catch(MobileKeysException e) {
            Log.w(TAG, "execute - MobileKeysException, code: " + e.getErrorCode().name(), e);

            if (shouldRetry(e)) {
                retryCount++;
                backOff();
                // Trace: retries at counts 0 to 4 give six attempts and 2.5 seconds of pauses.
                // After that, 5 < 5 is false and the exception is thrown.
                return execute();
            } else {
                throw e;
            }
        }
    }

    private boolean shouldRetry(MobileKeysException e) {
        return !sleeper.isInterrupted()
                && e.getErrorCode() == MobileKeysApiErrorCode.SDK_BUSY
                && retryCount < 5;
    }

    private static void backOff() {
        try {
            sleeper.sleep(500);
        } catch(InterruptedException e) {
            Log.w(TAG, "task interrupted", e);
            Thread.currentThread().interrupt();
        }
    }

    abstract T performCall() throws MobileKeysException;
}
