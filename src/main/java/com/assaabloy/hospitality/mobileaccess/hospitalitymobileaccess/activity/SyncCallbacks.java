/*
 * Declares two no-argument callbacks, onSyncStarted and onSyncFinished, for implementers.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity;

public interface SyncCallbacks {
    void onSyncStarted();
    void onSyncFinished();
}
