/*
 * Base for services used in-process by binding: onBind hands out a binder whose getService returns
 * this instance, and the bound flag tracks client attachment across bind, rebind and unbind.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LocalBinderService extends Service {

    private final LocalBinder binder = new LocalBinder();

    private boolean bound;

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        bound = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        return super.onUnbind(intent);
    }

    /**
     * Returns the service object directly, so it works only within the same process.
     */
    public class LocalBinder extends Binder {
        public LocalBinderService getService() {
            return LocalBinderService.this;
        }
    }

}
