/*
 * Runs app-level event handling in the background. Callers enqueue an intent whose action names an
 * event, and the work handler routes it to the application object. Bluetooth and location state
 * changes go to the device-state hook, while lock-scanning start, scanning failure and lock
 * feedback go to the lock-event hook along with the action string.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;

public class ApplicationEventService extends JobIntentService {

    private static final String logTag = ApplicationEventService.class.getSimpleName();

    private HmaApplication application;

    /**
     * Every event is queued under job ID 1000; JobIntentService expects one fixed ID for all work
     * enqueued for a given class.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, ApplicationEventService.class);
        intent.setAction(action);
        enqueueWork(context, ApplicationEventService.class, 1000, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(logTag, "onHandleIntent - action: " + intent.getAction());
        application = HmaApplication.from(getApplication());
        Log.d("ServiceTesting", "ServiceTestingApplicationeventService");
        // An action not listed in either branch is logged and otherwise ignored.
        if("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_BLE_STATE_CHANGED".equals(intent.getAction()) ||
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCATION_STATE_CHANGED".equals(intent.getAction())) {
            application.onDeviceStateChanged();
        } else if("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_STARTED".equals(intent.getAction()) ||
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_SCANNING_FAILED".equals(intent.getAction()) ||
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED".equals(intent.getAction())) {
            application.onLockEvent(intent.getAction());
        }
    }

}
