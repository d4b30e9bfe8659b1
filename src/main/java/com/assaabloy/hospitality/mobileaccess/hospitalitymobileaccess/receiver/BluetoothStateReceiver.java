/*
 * Receiver that logs every action it gets and starts ApplicationEventService with the app's BLE
 * state event only for the adapter state change action.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService;

/**
 * Turns the system's Bluetooth state broadcast into the app's BLE state event.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    private static final String TAG = "b";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive - action:" + intent.getAction());

        // The comparison starts from the constant, so an intent without an action is ignored
        // instead of throwing.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            ApplicationEventService.startWithAction(context,
                    "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_BLE_STATE_CHANGED");
        }
    }
}
