/*
 * Enrolls the device in three blocking steps on a background thread. The REST client creates an
 * app instance and returns an Invitation, the SDK is started if it is not running, and the
 * endpoint is personalized with the invitation's code. Each step must finish before the next
 * begins, and the first failure ends the run. REST, SDK and interrupt failures each become an
 * HMAException for the callback, while on success the Invitation itself is the result.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Invitation;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.concurrent.TimeUnit;

public class EnrollTask extends CallbackAsyncTask<Invitation> {

    /**
     * Static, so every EnrollTask shares one sleeper for the 500 ms pauses between setup attempts.
     */
    private static final ThreadSleeper sleeper = new ThreadSleeper();

    private final MobileKeyManager mobileKeys;
    private final GuestApiClient restClient;

    private final String deviceName;
    private final String endpointKey;
    private final String enrollCode;

    /**
     * Counts setup retries for this task and is never reset, so the limit spans all recursive
     * setupDevice calls.
     */
    private int setupRetries;

    public EnrollTask(String endpointKey, String enrollCode, String deviceName, GuestApiClient restClient,
                      MobileKeyManager mobileKeys, ResultCallback<Invitation> callback) {
        super(callback);
        this.endpointKey = endpointKey;
        this.enrollCode = enrollCode;
        this.deviceName = deviceName;
        this.restClient = restClient;
        this.mobileKeys = mobileKeys;
    }

    protected Result<Invitation> enrollDevice(Void... params) {
        try {
            Invitation invitation = restClient.createAppInstance(endpointKey, enrollCode, deviceName);
            ensureKeysReady();
            setupDevice(invitation.getInvitationCode());

            return new Result<>(invitation, null);

        } catch(RestClientException e) {
            return new Result<>(null, ErrorConverter.fromServerException(e));
        } catch(MobileKeysException e) {
            return new Result<>(null, ErrorConverter.fromMobileKeysException(e));
        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
            return new Result<>(null, ErrorConverter.fromServerErrorCode(RestErrorCode.OPERATION_CANCELLED));
        }
    }

    /**
     * Completes at once through the callback when the SDK is already started; otherwise it starts
     * the SDK and waits up to 10 seconds.
     */
    private void ensureKeysReady() throws MobileKeysException {
        new MobileKeysWaitTask(10, TimeUnit.SECONDS) {
            @Override
            public void runTransaction(MobileKeysCallback callback) {
                if (mobileKeys.isStarted()) {
                    callback.handleMobileKeysTransactionCompleted();
                } else {
                    mobileKeys.startApplication(callback);
                }
            }
        }.execute();
    }

    private void setupDevice(final String invitationCode) throws MobileKeysException, InterruptedException {
        try {
            // A fresh wait task is built for each attempt, so its own SDK_BUSY retries start over
            // while setupRetries keeps counting. Each attempt waits up to 60 seconds.
            new MobileKeysWaitTask(60, TimeUnit.SECONDS) {
                @Override
                public void runTransaction(MobileKeysCallback callback) {
                    mobileKeys.personalizeEndpoint(invitationCode, callback);
                }
            }.execute();
        } catch(MobileKeysException e) {
            // DEVICE_SETUP_FAILED triggers another attempt after 500 ms, at most 5 times; any other
            // code, or the last failure, is rethrown.
            if(e.getErrorCode() == MobileKeysApiErrorCode.DEVICE_SETUP_FAILED && setupRetries++ < 5) {
                // Trace of the check above: failures with setupRetries at 0 to 4 retry and leave
                // it at 5. The sixth failure sees 5 < 5 as false and rethrows.
                sleeper.sleep(500);
                setupDevice(invitationCode);
            } else {
                throw e;
            }
        }
    }

    @Override
    protected Result<Invitation> doInBackground(Void... params) {
        return enrollDevice(params);
    }
}
