/*
 * Turns NetworkConnectionEvent objects into calls on a registered NetworkConnectionListener. The
 * lambda passed to ListenerEventReceiver casts each event object and switches on its type: OPENED
 * and CLOSED pass only the identifier, and INFO also passes the info value. Registration,
 * unregistration and event delivery are forwarded unchanged to the base class.
 */
package com.assaabloy.mobilekeys.api.network;

import android.content.Context;

import app.ble.session.ListenerEventReceiver;

public class NetworkConnectionCallback extends ListenerEventReceiver<NetworkConnectionListener> {

    public NetworkConnectionCallback(Context context) {
        super(context, NetworkConnectionEvent.class, (eventListener, eventObject) -> {
            NetworkConnectionEvent event = (NetworkConnectionEvent) eventObject;
            // Any event type other than these three falls through with no listener call.
            switch (event.getEventType()) {
                case OPENED:
                    eventListener.onNetworkSessionOpened(event.getIdentifier());
                    break;
                case CLOSED:
                    eventListener.onNetworkSessionClosed(event.getIdentifier());
                    break;
                case INFO:
                    eventListener.onNetworkSessionInfo(event.getIdentifier(), event.getInfo());
                    break;
            }
        });
    }

    @Override
    public void registerReceiver(NetworkConnectionListener eventListener) {
        super.registerReceiver(eventListener);
    }

    @Override
    public void unregisterReceiver() {
        super.unregisterReceiver();
    }

    @Override
    public void onEvent(Object eventContext) {
        super.onEvent(eventContext);
    }
}
