/*
 * Handles notification action broadcasts. One action string turns on the device's default
 * Bluetooth adapter and another opens StartActivity. After either one, or after any other action,
 * the notification with id 1244 is cancelled. onReceive chooses a step by comparing the intent's
 * action string, and the static nested handler holds the steps.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.StartActivity;

public class ActionReceiver extends BroadcastReceiver {

    private static final ActionHandler handler = new ActionHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receivers.action.ENABLE_BLUETOOTH"
                .equals(intent.getAction())) {
            ActionHandler.enableBluetooth();
        } else if ("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receivers.action.OPEN_APP"
                .equals(intent.getAction())) {
            ActionHandler.openApp(context);
        }

        // This runs after both branches and also for unmatched actions, so any action that reaches
        // this receiver clears the notification.
        ActionHandler.cancelNotification(context);
    }

    static class ActionHandler {

        static void enableBluetooth() {
            setBluetoothEnabled();
        }

        private static void setBluetoothEnabled() {
            BluetoothAdapter.getDefaultAdapter().enable();
        }

        private static void openApp(Context context) {
            Intent intent = new Intent(context, StartActivity.class);
            // A receiver context is not an Activity, so startActivity needs the new-task flag to
            // launch from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        private static void cancelNotification(Context context) {
            NotificationManagerCompat.from(context).cancel(1244);
        }
    }
}
