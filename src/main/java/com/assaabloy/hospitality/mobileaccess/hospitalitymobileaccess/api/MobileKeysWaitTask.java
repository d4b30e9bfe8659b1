package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Turns a callback-driven SDK transaction into a blocking call. performCall starts the transaction
 * with this object as its callback and waits on a semaphore that either callback releases. A
 * reported failure is rethrown, and a wait that runs out becomes INTERNAL_ERROR. RetryingTask
 * retries SDK_BUSY.
 */
abstract class MobileKeysWaitTask extends RetryingTask<Void> implements MobileKeysCallback {

    private final Semaphore semaphore;
    private final TimeUnit timeUnit;
    private final long timeout;

    private MobileKeysException error;

    public MobileKeysWaitTask(long timeout, TimeUnit timeUnit) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
        // With zero permits, tryAcquire blocks until a callback releases one. A callback made
        // inside runTransaction itself leaves a permit behind, which is then taken at once.
        this.semaphore = new Semaphore(0, false);
    }

    @Override
    Void performCall() throws MobileKeysException {
        try {
            error = null;
            runTransaction(this);

            boolean isFinished = semaphore.tryAcquire(timeout, timeUnit);
            // The error is checked before the timeout flag, so a reported failure takes precedence
            // over INTERNAL_ERROR.
            if(error != null) {
                throw error;
            } else if(!isFinished) {
                throw new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR);
            }
            return null;

        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new MobileKeysException(MobileKeysApiErrorCode.INTERNAL_ERROR);
        }
    }

    @Override
    public void handleMobileKeysTransactionCompleted() {
        error = null;
        semaphore.release();
    }

    @Override
    public void handleMobileKeysTransactionFailed(MobileKeysException error) {
        this.error = error;
        semaphore.release();
    }

    abstract void runTransaction(MobileKeysCallback callback);
}
