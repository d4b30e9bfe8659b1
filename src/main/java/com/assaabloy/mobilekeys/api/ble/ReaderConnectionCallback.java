/*
 * Turns opening events from the app-wide EventBus into calls on one ReaderConnectionListener.
 * registerReceiver must run before events arrive, and unregisterReceiver ends delivery.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.EventReceiver;

import app.ble.session.EventBus;
import app.ble.session.EventFactory;

public class ReaderConnectionCallback implements EventReceiver {

    private ReaderConnectionListener readerConnectionListener;
    private final EventBus broadcaster;

    public ReaderConnectionCallback(Context context) {
        // The bus is looked up with the application context, not the Context passed in.
        broadcaster = EventBus.getInstance(context.getApplicationContext());
    }

    @Override
    public void onEvent(Object objParam) {
        // Events that arrive with no listener set are dropped.
        if (readerConnectionListener != null) {

            // Every object from the bus is cast to EventFactory, the only type this receiver
            // registers for.
            final EventFactory event = (EventFactory) objParam;
            Reader reader = event.getReader();

            // Event types other than these three are ignored.
            switch (event.getEventType()) {
                case OPENING_OPENED:
                    readerConnectionListener.onReaderConnectionOpened(reader, event.getOpeningType());
                    break;
                case OPENING_FAILED:
                    readerConnectionListener.onReaderConnectionFailed(reader, event.getOpeningType(), event.getOpeningStatus());
                    break;
                case OPENING_FINISHED:
                    readerConnectionListener.onReaderConnectionClosed(reader, event.getOpeningResult());
                    break;
            }
        }
    }

    public void registerReceiver(ReaderConnectionListener readerConnectionListener) {
        // The listener is set before registering, so the first delivered event already finds it.
        this.readerConnectionListener = readerConnectionListener;
        broadcaster.register(this, EventFactory.class);
    }

    public void unregisterReceiver() {
        readerConnectionListener = null;
        broadcaster.unregister(this, EventFactory.class);
    }
}
