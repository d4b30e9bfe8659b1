/*
 * Relays scan start and stop events from the shared EventBus to a single ScanStateListener.
 * registerReceiver stores the listener and subscribes for ScanStateEvent, and unregisterReceiver
 * clears it and unsubscribes.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.EventReceiver;

import app.ble.session.EventBus;

public class ScanStateCallback implements EventReceiver
{

    private final EventBus broadcaster;
    private ScanStateListener scanStateListener;

    public ScanStateCallback(Context context)
    {
        // The bus is looked up with the application context, not with the context passed in.
        broadcaster = EventBus.getInstance(context.getApplicationContext());
    }

    @Override
    public void onEvent(Object event)
    {
        // With no listener set, events are ignored; the cast holds because the only subscription
        // is for ScanStateEvent.
        if (scanStateListener != null) {
            ScanStateEvent scanEvent = (ScanStateEvent) event;

            switch (scanEvent.getEventType()) {
            case SCANNING_STARTED:
                scanStateListener.onScanningStarted();
                break;
            case SCANNING_STOPPED:
                scanStateListener.onScanningStopped();
                break;
            }
        }
    }

    public void registerReceiver(ScanStateListener scanStateListener)
    {
        this.scanStateListener = scanStateListener;
        broadcaster.register(this, ScanStateEvent.class);
    }

    public void unregisterReceiver()
    {
        this.scanStateListener = null;
        broadcaster.unregister(this, ScanStateEvent.class);
    }

}
