/*
 * Relays system screen-on and screen-off broadcasts to a listener, registering itself against the
 * context given at construction. register and unRegister check a flag, so repeated calls do
 * nothing. The flag flips before the platform call, so it keeps its new value even if that call
 * throws.
 */
package com.assaabloy.mobilekeys.api.ble.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    private final ScreenOnOffListener listener;
    private final Context context;
    /**
     * Reflects only calls to register and unRegister, not the platform's actual registration
     * state.
     */
    private boolean registered;

    public ScreenOnOffReceiver(ScreenOnOffListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            listener.onScreenOn();
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            listener.onScreenOff();
        }
    }

    public void register() {
        if (!registered) {
            registered = true;
            try {
                context.registerReceiver(this, getFilter());
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
    }

    public void unRegister() {
        if (registered) {
            registered = false;
            try {
                // An IllegalArgumentException from the platform is swallowed; the flag has already
                // been cleared.
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // Ignore
            }
        }
    }

    public interface ScreenOnOffListener {
        void onScreenOn();
        void onScreenOff();
    }
}
