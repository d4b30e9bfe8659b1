/*
 * Connection callback for binding to a LocalBinderService subclass. On connect it takes the
 * service from the local binder, records the connection and calls the subclass hook; on disconnect
 * it clears both.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public abstract class ServiceConnector<T extends LocalBinderService> implements ServiceConnection {

    private static final String TAG = "d";

    private boolean connected;
    private T service;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder of any other type leaves the connector unchanged, and onServiceReady is not
        // called.
        if (binder instanceof LocalBinderService.LocalBinder) {
            LocalBinderService.LocalBinder localBinder = (LocalBinderService.LocalBinder) binder;
            try {
                service = (T) localBinder.getService();
                connected = true;
                onServiceReady();
            } catch (ClassCastException e) {
                Log.w(TAG, "Failed to bind to service", e);
                service = null;
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        connected = false;
    }

    /**
     * Called only after service and connected are set, so getService returns the bound service
     * inside it.
     */
    public abstract void onServiceReady();

    public boolean isConnected() {
        return connected;
    }

    public T getService() {
        return service;
    }
}
