/*
 * Receiver that logs each action and forwards only the location mode change to
 * ApplicationEventService as the app's location state event.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService;

/**
 * Turns the system's location mode broadcast into the app's location state event.
 */
public class LocationModeReceiver extends BroadcastReceiver {

    private static final String TAG = "c";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive - action:" + intent.getAction());

        // The comparison starts from the literal, so an intent without an action is ignored
        // instead of throwing.
        if ("android.location.MODE_CHANGED".equals(intent.getAction())) {
            ApplicationEventService.startWithAction(context,
                    "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCATION_STATE_CHANGED");
        }
    }
}
