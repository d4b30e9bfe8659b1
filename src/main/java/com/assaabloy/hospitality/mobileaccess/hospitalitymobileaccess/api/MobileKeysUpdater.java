/*
 * Produces the device's list of mobile keys. It asks the SDK to refresh keys from the server,
 * waits up to 30 seconds, then reads the stored list, retrying on SDK_BUSY. When the server is
 * unreachable it reads the stored list without refreshing, and an endpoint that is not set up
 * yields an empty list.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.concurrent.TimeUnit;

public class MobileKeysUpdater {

    private static final String TAG = "i";

    private final MobileKeyManager mobileKeys;

    public MobileKeysUpdater(MobileKeyManager mobileKeys) {
        this.mobileKeys = mobileKeys;
    }

    public MobileKeyList getMobileKeys() throws MobileKeysException {
        try {
            return fetchUpdatedMobileKeys();

        } catch(MobileKeysException e) {
            // This catch covers the read that follows a refresh as well as the refresh itself.
            if(e.getErrorCode() == MobileKeysApiErrorCode.SERVER_UNREACHABLE) {
                return createFallbackProvider().execute();
            } else if(e.getErrorCode() == MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP) {
                return new MobileKeyList();
            } else {
                throw e;
            }
        }
    }

    private MobileKeyList fetchUpdatedMobileKeys() throws MobileKeysException {
        Log.d(TAG, "getUpdatedMobileKeys");

        new MobileKeysWaitTask(30, TimeUnit.SECONDS) {
            @Override
            void runTransaction(MobileKeysCallback callback) {
                mobileKeys.updateMobileKeys(callback);
            }
        }.execute();

        // The read runs only after the refresh wait ends, so the list reflects the update when
        // that update succeeded.
        return createFallbackProvider().execute();
    }

    private RetryingTask<MobileKeyList> createFallbackProvider() {
        return new RetryingTask<MobileKeyList>() {
            @Override
            MobileKeyList performCall() throws MobileKeysException {
                return loadMobileKeys();
            }

            MobileKeyList loadMobileKeys() throws MobileKeysException {
                // An endpoint that is not personalized yields an empty list instead of an SDK
                // call.
                return mobileKeys.checkPersonalized() ?
                        mobileKeys.getMobileKeys() : new MobileKeyList();
            }
        };
    }

}
