/*
 * Builds a fresh instance on each call: PersistenceManager and NotificationScheduler from the
 * given Android context, LockServiceWrapper without one.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.LockServiceWrapper
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler

class DependencyModule {

    fun newSessionStore(context: android.content.Context):PersistenceManager {
        return PersistenceManager(context)
    }

    fun newServiceClient() : LockServiceWrapper {
        return LockServiceWrapper()
    }

    fun newPushRegistrar(context: android.content.Context):NotificationScheduler {
        return NotificationScheduler(context)
    }

}
