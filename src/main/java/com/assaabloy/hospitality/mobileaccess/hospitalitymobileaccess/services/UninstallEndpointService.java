/*
 * Asks the API client to uninstall the endpoint when started, logs the outcome to analytics and
 * posts a sticky ErrorResult holding the exception, or null on success, before stopping. The
 * updating flag keeps a start request that arrives while a call is pending from issuing a second
 * one.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ErrorResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.AnalyticsTracker;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.analytics.MobileKeysEvent;

import de.greenrobot.event.EventBus;

public class UninstallEndpointService extends Service {
    private static final String TAG = UninstallEndpointService.class.getSimpleName();

    private final EventBus eventBus = EventBus.getDefault();

    private boolean updating;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while updating is true is ignored; the flag resets only in
        // finishUpdate, so a callback that never fires blocks further calls for the life of this
        // instance.
        if (!updating) {
            updating = true;
            updateEndpoint();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateEndpoint() {
        Log.d(TAG, "Updating endpoint. Expecting uninstall.");
        HmaApplication.from(getApplication()).getApi().uninstallEndpoint(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                AnalyticsTracker.trackMobileKeysEvent(MobileKeysEvent.UNINSTALL_ENDPOINT);
                finishUpdate(null);
            }

            @Override
            public void onError(HMAException e) {
                AnalyticsTracker.trackMobileKeysError(MobileKeysEvent.UNINSTALL_ENDPOINT, e);
                finishUpdate(e);
            }
        });
    }

    /**
     * Both outcomes end here with e null on success, so subscribers check the ErrorResult's
     * exception to tell them apart.
     */
    private void finishUpdate(HMAException e) {
        updating = false;
        eventBus.postSticky(new ErrorResult(e));
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
