/*
 * Bridges reader-visibility events from the shared EventBus to a single ReaderVisibilityListener.
 * registerReceiver stores the listener and subscribes for ReaderVisibilityEvent. onEvent routes
 * each event by type to the matching listener method, and unregisterReceiver clears the listener
 * and unsubscribes.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.EventReceiver;

import app.ble.session.EventBus;

public class ReaderVisibilityCallback implements EventReceiver
{
    private final EventBus broadcaster;
    private ReaderVisibilityListener readerVisibilityListener;

    public ReaderVisibilityCallback(Context context)
    {
        // The bus is looked up with the application context, not with the context passed in.
        broadcaster = EventBus.getInstance(context.getApplicationContext());
    }

    @Override
    public void onEvent(Object event)
    {
        // With the listener cleared, onEvent does nothing, so an event arriving after
        // unregisterReceiver is dropped; the cast relies on subscribing only to
        // ReaderVisibilityEvent.
        if (readerVisibilityListener != null) {
            ReaderVisibilityEvent readerVisibilityEvent = (ReaderVisibilityEvent) event;

            switch (readerVisibilityEvent.getEventType()) {
            case READER_APPEARED:
                readerVisibilityListener.onReaderAppeared(readerVisibilityEvent.getReader());
                break;
            case READER_UPDATED:
                readerVisibilityListener.onReaderUpdated(readerVisibilityEvent.getReader());
                break;
            case READER_DISAPPEARED:
                readerVisibilityListener.onReaderDisappeared(readerVisibilityEvent.getReader());
                break;
            }
        }
    }

    public void registerReceiver(ReaderVisibilityListener readerVisibilityListener)
    {
        // Set before subscribing, so any event delivered through the new subscription finds a
        // listener.
        this.readerVisibilityListener = readerVisibilityListener;
        broadcaster.register(this, ReaderVisibilityEvent.class);
    }

    public void unregisterReceiver()
    {
        this.readerVisibilityListener = null;
        broadcaster.unregister(this, ReaderVisibilityEvent.class);
    }

}
