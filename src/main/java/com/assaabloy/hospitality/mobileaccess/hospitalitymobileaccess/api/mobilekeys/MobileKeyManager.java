/*
 * Wraps the mobile keys SDK: the constructor initializes the shared API only if it is not yet
 * initialized, passing a tap-triggered scan configuration built from the current lock service
 * codes, then logs key and endpoint changes. startApplication skips SDK startup once the started
 * flag is set, and only its success callback sets that flag. personalizeEndpoint and
 * checkPersonalized mirror the endpoint setup state into PersonalizationStorage, and
 * isPersonalized falls back to that copy when the SDK throws. getMobileKeys lists the keys and
 * feeds their parsed lock service codes into the shared LockServiceCodeList, whose listener can
 * refresh scanning.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ApplicationStartupTask;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;

import java.util.ArrayList;
import java.util.List;

public class MobileKeyManager {

    private static final String TAG = "f";

    /**
     * Stateless parser shared by every instance, used only to read lock service codes.
     */
    private static final KeyLabelParser keyParser = new KeyLabelParser();

    private final MobileKeys mobileKeys;
    Context context;
    ApplicationSettings applicationSettings;
    SessionStorage sessionStorage;
    /**
     * Set only by the startup success callback and never cleared in this class.
     */
    private boolean started;

    private PersonalizationStorage storage;
    private LockServiceCodeList lockCodes;
    /**
     * Built lazily and cached; it stays null when the API was already initialized, because only
     * the initialization path builds it.
     */
    private ScanConfiguration scanConfiguration;


    public MobileKeyManager(Context context, LockServiceCodeList lockCodes) {
        this.context = context;
        applicationSettings = new ApplicationSettings(context);
        sessionStorage = new SessionStorage(context);
        this.lockCodes = lockCodes;

        // A later manager finds the API initialized, so its own scan configuration and lock codes
        // are not passed to the SDK.
        MobileKeysApi mobileKeysApi = MobileKeysApi.getInstance();
        if(!mobileKeysApi.isInitialized()) {
            mobileKeysApi.initialize(context, new ApiConfiguration.Builder()
                            .setApplicationId("YOUR_APPLICATION_ID")
                            .setApplicationDescription(getAppVersionDescription(context))
                            .build(),
                    createScanConfiguration());
        }
        mobileKeys = mobileKeysApi.getMobileKeys();
        mobileKeys.addListener(MobileKeyManager::logKeyChanges);
        storage = new PersonalizationStorage(context);
        Log.d(TAG, "MobileKeySApi Initialization completed");

    }

    // Bit 1: endpoint changed, bit 2: key changed
    private static void logKeyChanges(int changedKeyAttribute) {
        // For a mask of 3, 3 & 1 is 1 and 3 & 2 is 2, so both messages are logged; a mask of 0
        // logs nothing.
        if (1 == (changedKeyAttribute & 1)) {
            Log.d(TAG, "Endpoint has changed");
        }
        if (2 == (changedKeyAttribute & 2)) {
            Log.d(TAG, "Key has changed");
        }
    }

    private ScanConfiguration createScanConfiguration() {

        if (scanConfiguration == null) {
            List<OpeningTrigger> scanConfig = new ArrayList<>();
            scanConfig.add(new TapOpeningTrigger(context));
            // The codes are copied into an Integer array now, so later additions reach the scanner
            // only when ReaderScanner sets them on the controller's configuration.
            scanConfiguration = new ScanConfiguration
                    .Builder(scanConfig, lockCodes.toIntegerArray())
                    .setAllowBackgroundScanning(true)
                    .setConnectingToReaderStopsScanning(false)
                    .build();

            scanConfiguration.setRssiSensitivity(RssiSensitivity.HIGH);
            scanConfiguration.setScanMode(ScanMode.OPTIMIZE_PERFORMANCE);
        }
        return scanConfiguration;
    }

    private String getAppVersionDescription(Context context) {
        String appDescription;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // With versionName 2.1 and versionCode 21 this yields "AAHMA-2.1(21)".
            appDescription = "AAHMA-" + pInfo.versionName + "(" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException exception) {
            Log.w(TAG, "getApplicationVersionDescription - error retrieving app version information", exception);
            AnalyticsTracker.trackException(getClass().getSimpleName(), "applicationStartup", exception);
            // Falling back to the bare prefix lets initialization continue without version
            // details.
            appDescription = "AAHMA";
        }

        return appDescription;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void startApplication(MobileKeysCallback callback) {
        // When already started, the callback completes at once on the calling thread without
        // contacting the SDK.
        if (started) {
            Log.d(TAG, "applicationStartup, application already started, returning startup_complete");
            callback.handleMobileKeysTransactionCompleted();
        } else {
            Log.d(TAG, "applicationStartup, application not started, doing startup");
            mobileKeys.applicationStartup(new MobileKeysCallback() {
                @Override
                public void handleMobileKeysTransactionCompleted() {
                    // Only success sets the flag, so after a failure the next call retries
                    // startup.
                    started = true;
                    callback.handleMobileKeysTransactionCompleted();
                }

                @Override
                public void handleMobileKeysTransactionFailed(MobileKeysException e) {
                    callback.handleMobileKeysTransactionFailed(e);
                }
            });
        }
    }

    /**
     * Starts the SDK in the background; the callback runs on the main thread once startup completes
     * or fails.
     */
    public void runTransaction(ResultCallback<Void> callback) {
        new ApplicationStartupTask(this, callback).execute();
    }

    public synchronized void personalizeEndpoint(String keyCode,
                                                 MobileKeysCallback callback) {
        Log.d(TAG, "Trying to personalize endpoint with code");
        Log.d(TAG, "Endpoint setup triggered. Awaiting response of the final setup status....");
        // keyCode goes to the SDK endpoint setup; the stored flag is set true only on success, and
        // a failure leaves it unchanged.
        mobileKeys.endpointSetup(new MobileKeysCallback() {
            @Override
            public void handleMobileKeysTransactionCompleted() {
                storage.setPersonalized(true);
                callback.handleMobileKeysTransactionCompleted();
            }

            @Override
            public void handleMobileKeysTransactionFailed(MobileKeysException e) {
                callback.handleMobileKeysTransactionFailed(e);
            }
        }, keyCode);
    }

    public synchronized boolean isPersonalized() {
        try {
            // The live SDK answer is preferred; on error the last stored value is used, which
            // reads false when nothing was ever saved.
            return checkPersonalized();
        } catch (MobileKeysException exception) {
            Log.w(TAG, "Exception when checking if endpoint is personalized (" + exception.getErrorCode() + ").", exception);
            return storage.getPreferences();
        }
    }

    public synchronized boolean checkPersonalized() throws MobileKeysException {
        boolean personalized = mobileKeys.isEndpointSetupComplete();
        // Each successful check overwrites the stored flag, keeping the fallback in step with the
        // SDK.
        storage.setPersonalized(personalized);
        return personalized;
    }

    public synchronized MobileKeyList getMobileKeys() throws MobileKeysException {
        Log.d(TAG, "getMobileKeys()");
        List<MobileKey> mobileKeys = this.mobileKeys.listMobileKeys();
        // This can notify the code list's listener and refresh scanning before the keys are
        // returned in a new MobileKeyList copy.
        lockCodes.updateLockCodes(collectLockCodes(mobileKeys));
        return new MobileKeyList(mobileKeys);
    }

    private List<Integer> collectLockCodes(Iterable<MobileKey> mobileKeys) {
        ArrayList<Integer> lockCodesCollected = new ArrayList<>();
        for (MobileKey mobileKey : mobileKeys) {
            // Labels without the field are skipped, while a non-numeric one makes Integer.parseInt
            // throw NumberFormatException out of getMobileKeys. Two keys sharing a new code 205
            // add 205 twice, and updateLockCodes keeps both copies.
            if (!keyParser.lockServiceCodeOf(mobileKey).isEmpty()) {
                lockCodesCollected.add(Integer.parseInt(keyParser.lockServiceCodeOf(mobileKey)));

            }
        }
        return lockCodesCollected;
    }

    public synchronized   void updateMobileKeys(MobileKeysCallback callback) {
        Log.d(TAG, "updateMobileKeys()");
        // Completion and failure go straight to the caller's callback; unlike endpoint setup,
        // nothing is stored locally.
        mobileKeys.endpointUpdate(callback);
    }
}
