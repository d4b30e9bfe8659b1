/*
 * Broadcast receiver that turns Bluetooth adapter state broadcasts into calls on a listener.
 * register and unRegister, guarded by a flag, attach it to and detach it from the context given at
 * construction.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BluetoothStateChangeReceiver extends BroadcastReceiver {

    private final BluetoothStateChangedListener listener;
    private final Context context;
    private boolean registered;

    public BluetoothStateChangeReceiver(BluetoothStateChangedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    private IntentFilter getFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only STATE_ON, STATE_TURNING_OFF and STATE_OFF are forwarded; STATE_TURNING_ON, or a
        // missing extra read as -1, is ignored.
        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
            listener.onBluetoothEnabled();
        } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_TURNING_OFF) {
            listener.onBluetoothDisabling();
        } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
            listener.onBluetoothDisabled();
        }
    }

    public void register() {
        if (!registered) {
            // The flag is set before registering, so after an IllegalArgumentException here it
            // stays true; unRegister then still attempts the unregister, and its own catch absorbs
            // the failure.
            registered = true;
            try {
                context.registerReceiver(this, getFilter());
            } catch (IllegalArgumentException ignore) {
                // ignore, registration failed
            }
        }
    }

    public void unRegister() {
        if (registered) {
            // Cleared first, so repeated unRegister calls do nothing even when the unregister call
            // throws.
            registered = false;
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException ignore) {
                // ignore, has been already unregistered
            }
        }
    }

    /**
     * onBluetoothDisabling has an empty default, so implementers need only provide the enabled and
     * disabled callbacks.
     */
    public interface BluetoothStateChangedListener {

        /**
         * Invoked when BLE is enabled
         */
        void onBluetoothEnabled();

        /**
         * Invoked before BLE gets disabled
         */
        default void onBluetoothDisabling() {
            // implementation is optional
        }

        /**
         * Invoked when BLE is fully disabled
         */
        void onBluetoothDisabled();
    }
}
