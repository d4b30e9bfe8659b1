package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.module;

import android.content.Context;

/**
 * The application's event bus, set up once from HmaApplication.onCreate.
 */
public class LocationState extends EventBus {

    /**
     * Drops events left on the default bus from before the application started.
     */
    public void init(Context context) {
        clear();
    }
}
