/*
 * Makes sure the device is enrolled with the server when started. If the API client reports it is
 * not ready, the service posts a non-sticky ENROLLING update request and calls enroll with the
 * stored session credentials; otherwise it skips the call. Every path ends by posting a sticky
 * EmptyResult, carrying the exception on failure and nulls otherwise, and then stopping the
 * service.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Invitation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.EmptyResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.UpdateRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;

import de.greenrobot.event.EventBus;

public class EnrollService extends Service {

    private static final String TAG = EnrollService.class.getSimpleName();

    private final EventBus eventBus = EventBus.getDefault();

    private SessionStorage dataProvider;

    /**
     * Started, not bound, and each start request re-runs the readiness check.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, EnrollService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataProvider = new SessionStorage(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkEnrollment();
        return super.onStartCommand(intent, flags, startId);
    }

    private void checkEnrollment() {
        // Readiness is read anew on each start.
        if (!HmaApplication.from(getApplication()).getApi().isReady()) {
            enrollOnServer();
        } else {
            // This branch stops the service right after it posts the result.
            eventBus.postSticky(new EmptyResult(null, null));
            stopSelf();
        }
    }

    private void enrollOnServer() {
        Log.d(TAG, "Enrolling to server");
        // The ENROLLING request is posted plain, not sticky, so only subscribers already
        // registered see it; the final EmptyResult is sticky.
        eventBus.post(new UpdateRequest(UserType.GUEST, null, UpdateReservationService.ReservationState.ENROLLING));
        HmaApplication.from(getApplication()).getApi().enroll(dataProvider.getToken(), dataProvider.getGuestId(), dataProvider.getAppInstanceId(),
                new ResultCallback<Invitation>() {
                    @Override
                    public void onSuccess(Invitation reservationRef) {
                        eventBus.postSticky(new EmptyResult(null, null));
                        stopSelf();
                    }

                    @Override
                    public void onError(HMAException hmaException) {
                        // Success and failure share the EmptyResult type and differ only in
                        // whether the second field holds the exception.
                        eventBus.postSticky(new EmptyResult(null, hmaException));
                        stopSelf();
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
