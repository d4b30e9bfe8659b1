/*
 * Runs in the background through CallbackAsyncTask and loops for as long as checkPersonalized
 * reports true. Each pass first checks a 10-second deadline that starts at construction, then
 * sleeps 1.5 seconds, then runs updateMobileKeys through a MobileKeysWaitTask. If the SDK is busy
 * or the server is unreachable, the loop keeps going, while any other SDK error ends it. Every
 * outcome becomes a Result for the callback: finishing the loop or ENDPOINT_NOT_SETUP gives an
 * error-free empty result, other SDK errors are converted, and timeouts or interruptions map to
 * the UNKNOWN server error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.joda.time.DateTime;

/**
 * Polls for endpoint updates, until the endpoint is fully set up or an unrecoverable error happens.
 */
public class EndpointUpdatePoller extends CallbackAsyncTask<Void> {

    private static final String logTag = "p";
    private static final ThreadSleeper sleeper = new ThreadSleeper();

    /**
     * The clock starts in the constructor, not when doInBackground runs, so any time the task
     * waits before it executes counts against these 10 seconds.
     */
    private final Deadline timeout = new Deadline(10, TimeUnit.SECONDS);

    private final MobileKeyManager mobileKeys;

    /**
     * Each execute() passes the callback that the wait task supplies to updateMobileKeys, and
     * failures come back as MobileKeysException, which the polling loop then sorts into fatal or
     * retryable.
     */
    private final MobileKeysWaitTask throttledUpdate = new MobileKeysWaitTask(10, TimeUnit.SECONDS) {
        @Override
        void runTransaction(final MobileKeysCallback callback) {
            mobileKeys.updateMobileKeys(callback);
        }
    };

    public EndpointUpdatePoller(final MobileKeyManager mobileKeys, final ResultCallback<Void> callback) {
        super(callback);
        this.mobileKeys = mobileKeys;
        timeout.setStartMillis(DateTime.now().getMillis());
    }

    @Override
    protected Result<Void> doInBackground(final Void... params) {
        return pollEndpointUpdate(params);
    }

    protected Result<Void> pollEndpointUpdate(final Void... params) {
        try {
            waitForEndpointUpdate();
        } catch (MobileKeysException e) {
            return toResult(e);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again because catching InterruptedException clears it, so
            // code further up still sees the interruption.
            Thread.currentThread().interrupt();
            return toResult(e);
        } catch (TimeoutException e) {
            return toResult(e);
        }
        // Reaching this point means the pending check returned false, and an empty Result with no
        // error tells the callback that polling succeeded.
        return new Result<>(null, null);
    }

    // Wait until the endpoint update is no longer pending.
    // Throws TimeoutException if we run out of time.
    // Throws MobileKeysException on any SDK error except SDK busy or server unreachable (continues polling in these cases).
    private void waitForEndpointUpdate() throws MobileKeysException, TimeoutException, InterruptedException {
        while (isEndpointUpdatePending()) {
            // The deadline is checked only at the top of each pass, so a pass that starts at 9.9 s
            // still sleeps 1.5 s and runs an update, and the run can last past 10 s.
            if (timeout.isExpired()) {
                throw new TimeoutException();
            }

            sleeper.sleep(1500);

            try {
                throttledUpdate.execute();
            } catch (final MobileKeysException e) {
                // SDK_BUSY and SERVER_UNREACHABLE are swallowed here so the next pass retries, and
                // only the deadline stops the loop in those cases.
                if (isFatal(e)) {
                    throw e;
                }
            }
        }
    }

    private static Result<Void> toResult(final Exception e) {
        if (e instanceof MobileKeysException) {
            MobileKeysException e1 = (MobileKeysException) e;
            // ENDPOINT_NOT_SETUP is mapped to the same error-free Result as a normal finish.
            if (e1.getErrorCode() == MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP) {
                return new Result<>(null, null);
            } else {
                return new Result<>(null, ErrorConverter.fromMobileKeysException(e1));
            }
        } else {
            // TimeoutException and InterruptedException both land here, so the callback cannot
            // tell them apart by the error code.
            return new Result<>(null, ErrorConverter.fromServerErrorCode(RestErrorCode.UNKNOWN));
        }
    }

    // Check if the endpoint update is still pending; a failed check counts as pending.
    private boolean isEndpointUpdatePending() {
        try {
            return mobileKeys.checkPersonalized();
        } catch (MobileKeysException e) {
            Log.w(logTag, "isEndpointUpdateComplete failed, returning false", e);
            // A failed check counts as still pending, so the loop keeps retrying until the
            // deadline throws TimeoutException.
            return true;
        }
    }

    /**
     * Only SDK_BUSY and SERVER_UNREACHABLE count as retryable, and every other error code ends
     * polling.
     */
    private static boolean isFatal(final MobileKeysException e) {
        return e.getErrorCode() != MobileKeysApiErrorCode.SDK_BUSY
                && e.getErrorCode() != MobileKeysApiErrorCode.SERVER_UNREACHABLE;
    }

}
