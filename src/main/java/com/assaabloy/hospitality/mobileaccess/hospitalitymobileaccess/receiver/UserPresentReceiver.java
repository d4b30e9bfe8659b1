/*
 * Listens for the system user-present broadcast, which is sent once the user unlocks the device,
 * and starts the device-unlocked application event. Every action it receives is logged, but only
 * that one starts the event.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.ApplicationEventService;

public class UserPresentReceiver extends BroadcastReceiver {

    private static final String TAG = "e";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive - action:" + intent.getAction());

        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            ApplicationEventService.startWithAction(context,
                    "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_DEVICE_UNLOCKED");
        }
    }
}
