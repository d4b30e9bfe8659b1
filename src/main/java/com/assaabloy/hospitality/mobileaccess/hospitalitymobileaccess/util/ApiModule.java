/*
 * Creates utility objects on request; every method constructs a new instance and nothing is
 * cached, so sharing one instance is up to the caller.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import android.content.Context;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceCodeList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;

/**
 * Builds the utility objects of the component. Every call returns a new instance.
 */
public class ApiModule {

    public LockServiceCodeList lockServiceCodes() {
        return new LockServiceCodeList();
    }

    /**
     * The checker keeps this Context and uses it to look up the connectivity service on each
     * query.
     */
    public ConnectivityChecker contextProvided(Context context) {
        return new ConnectivityChecker(context);
    }

    public NotificationScheduler notificationScheduler(Context context) {
        return new NotificationScheduler(context);
    }
}
