package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService;

/**
 * Passes any device state broadcast it is registered for on as the app's BLE state event.
 */
public class DeviceStateReceiver extends BroadcastReceiver {

    private static final String TAG = "d";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive - action:" + intent.getAction());
        ApplicationEventService.startWithAction(context,
                "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_BLE_STATE_CHANGED");
    }
}
