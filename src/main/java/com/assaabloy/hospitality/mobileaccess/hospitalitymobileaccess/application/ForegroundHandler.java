/*
 * Reacts to ActivityTracker's foreground and per-activity events. On entering the foreground it
 * notifies GcmHandlerService, refreshes the stored location-permission flag and starts
 * device-property registration when needed. It then posts a ForegroundEvent on the application's
 * bus, drives the activity's sync and reload callbacks and dismisses a progress sheet; on leaving,
 * it clears the bus. Per-activity starts and stops go to analytics for activities that supply a
 * label. Settings and registration state come from storage objects built once in the constructor,
 * while the legal-consent storage is rebuilt for each foreground activity.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.BottomSheetOpener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.ReloadListener;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.SyncCallbacks;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.LabelProvider;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module.ForegroundEvent;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.GcmHandlerService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.UpdateDevicePropertiesService;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.settings.developer.DeveloperSettingsActivity;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationSettings;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.ApplicationStateStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.GcmStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LegalConsentStorage;

public class ForegroundHandler implements ActivityTracker.Listener {

    private final HmaApplication application;
    private final ApplicationSettings locationSettings;
    private final ApplicationStateStorage registrationState;
    private final GcmStorage deviceProperties;
    /**
     * Rebuilt from the activity in onForegroundEntered before isWebPageActivity uses it; null
     * until the first foreground entry.
     */
    private LegalConsentStorage webPageState;


    private static final String tag = ForegroundHandler.class.getSimpleName();

    public ForegroundHandler(HmaApplication application) {
        this.application = application;
        // Each storage is built once from the application and reused for every later callback.
        locationSettings = new ApplicationSettings(application);
        registrationState = new ApplicationStateStorage(application);
        deviceProperties = new GcmStorage(application);
    }

    @Override
    public void onForegroundEntered(AppCompatActivity activity) {
        Log.d(tag, "applicationDidEnterForegroundWithActivity");

        BottomSheetOpener bottomSheetOpener = new BottomSheetOpener();

        GcmHandlerService.Companion.onAppForeground(activity);

        updateLocationPermission(activity);
        updateDeviceProperties(activity);

        // Posted before the sync callbacks, so subscribers receive the event before onSyncStarted
        // or onSyncFinished runs.
        application.getEventBus().post(new ForegroundEvent(activity));
        webPageState = new LegalConsentStorage(activity);
        // Any other activity reaching this point must implement SyncCallbacks, and also
        // ReloadListener when registered, or the casts below throw ClassCastException.
        if (!(activity instanceof DeveloperSettingsActivity)) {
            // isWebPageActivity always runs first and stores its result in webPageState;
            // isRegistered is consulted only for other activities. onSyncStarted runs only when
            // both conditions hold, while onSyncFinished follows in either case.
            if (!isWebPageActivity(activity) && webPageState.isRegistered(registrationState)) {
                ((SyncCallbacks) activity).onSyncStarted();
            }
            ((SyncCallbacks) activity).onSyncFinished();
            // Reload depends on the stored registration state, separately from the consent check
            // above.
            if (registrationState.getPreferences() == ApplicationStateStorage.RegistrationState.REGISTERED) {
                ((ReloadListener) activity).onReload();
            }
        }

        // Runs on every foreground entry, including for DeveloperSettingsActivity, and dismisses
        // the sheet with this tag.
        bottomSheetOpener.dismiss(activity.getSupportFragmentManager(), "tag_lock_feedback_progress_dialog");
    }

    private boolean isWebPageActivity(Activity activity) {
        // Matched by the full class name string; the same result is written to webPageState as a
        // side effect.
        if (activity.getComponentName().getClassName().equals("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.WebPageActivity")) {
            webPageState.setWebPageActivity(true);
            return true;
        } else {
            webPageState.setWebPageActivity(false);
            return false;
        }
    }

    @Override
    public void onForegroundExited(AppCompatActivity activity) {
        // Runs once the last tracked activity has stopped, so events posted earlier are dropped.
        application.getEventBus().clear();
    }

    @Override
    public void onActivityTrackedStarted(AppCompatActivity activity) {
        // Only activities implementing LabelProvider reach analytics, each with its own label.
        if (activity instanceof LabelProvider) {
            activityHelper.show(activity, ((LabelProvider) activity).getLabel());
        }
    }

    @Override
    public void onActivityTrackedStopped(AppCompatActivity activity) {
        if (activity instanceof LabelProvider) {
            activityHelper.dismiss(activity);
        }
    }

    // Stores whether the location permission dialog must no longer be shown.
    private void updateLocationPermission(Activity activity) {
        boolean finePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        boolean showRequestPermission = locationSettings.getPreferences()
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // True only when the permission is not granted, the stored preference is set and no
        // rationale is to be shown; for example denied, preference true and rationale false gives
        // true, while a granted permission always gives false.
        boolean neverShowRequestDialog = !finePermission && showRequestPermission;

        locationSettings.setNeverShowPermissionDialog(neverShowRequestDialog);
    }

    private void updateDeviceProperties(Activity activity) {
        // Starts registration when the device is registered but lacks the GCM token or the device
        // name; a stored token without a name still starts it, and an unregistered device never
        // does.
        if (registrationState.getPreferences() == ApplicationStateStorage.RegistrationState.REGISTERED &&
                !(deviceProperties.hasGcmToken() && deviceProperties.hasDeviceName())) {
            UpdateDevicePropertiesService.startRegistration(activity);
        }
    }

    /**
     * Shared instance with no fields that forwards both tracked-start and tracked-stop callbacks
     * to AnalyticsTracker.
     */
    private static final ActivityDialogs activityHelper = new ActivityDialogs();

    static class ActivityDialogs {
        void show(Activity activity, String label) {
            AnalyticsTracker.trackActivityStarted(activity, label);
        }

        void dismiss(Activity activity) {
            AnalyticsTracker.trackActivityStopped(activity);
        }
    }

}
