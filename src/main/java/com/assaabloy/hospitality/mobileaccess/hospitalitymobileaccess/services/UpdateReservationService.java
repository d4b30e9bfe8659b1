/*
 * Sends a guest's reservation update, an ETA plus a performRequest flag, to the server. The start
 * helper packs the reservation ID, ETA and flag into the intent. When both the ID and ETA keys are
 * present, onStartCommand copies the values into fields, posts a non-sticky UpdateRequest and
 * calls the API with the stored session values. The reply arrives as a sticky AltPayloadResult
 * with the reference or the exception, after which the service stops. The nested ReservationState
 * enum is shared with the enroll and assignment services.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AltPayloadResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.UpdateRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;

import de.greenrobot.event.EventBus;

public class UpdateReservationService extends Service {

    private static final String TAG = UpdateReservationService.class.getSimpleName();

    private final EventBus eventBus = EventBus.getDefault();

    private SessionStorage dataProvider;

    private String eta;
    private String reservationId;
    /**
     * Defaults to false when the intent carries no such extra.
     */
    private boolean performRequest;

    public static void start(Context context, String reservationId, String eta, boolean performRequest) {
        Intent intent = new Intent(context, UpdateReservationService.class);
        intent.putExtra("bundle_key_eta", eta);
        intent.putExtra("bundle_key_reservation_id", reservationId);
        intent.putExtra("bundle_key_perform_request_key", performRequest);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dataProvider = new SessionStorage(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // hasExtra checks the key, not the value, so a null eta given to start still passes and is
        // sent as null.
        if (intent != null && intent.hasExtra("bundle_key_eta") &&
                intent.hasExtra("bundle_key_reservation_id")) {
            eta = intent.getStringExtra("bundle_key_eta");
            reservationId = intent.getStringExtra("bundle_key_reservation_id");
            performRequest = intent.getBooleanExtra("bundle_key_perform_request_key", false);
            updateReservation();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateReservation() {
        Log.d(TAG, "Updating reservation. ReservationId: " + reservationId);
        eventBus.post(new UpdateRequest(UserType.GUEST, reservationId, ReservationState.UPDATING_RESERVATION));
        // The reservation ID is passed before the app instance ID here, unlike the argument order
        // in the other update calls.
        HmaApplication.from(getApplication()).getApi().updateReservation(dataProvider.getToken(), dataProvider.getGuestId(), reservationId,
                dataProvider.getAppInstanceId(), eta, performRequest, new ResultCallback<ReservationRef>() {
                    @Override
                    public void onSuccess(ReservationRef reservationRef) {
                        // Success carries the returned reference and a null error.
                        eventBus.postSticky(new AltPayloadResult(reservationRef, null));
                        stopSelf();
                    }

                    @Override
                    public void onError(HMAException hmaException) {
                        eventBus.postSticky(new AltPayloadResult(null, hmaException));
                        stopSelf();
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * ENROLLING is used by EnrollService, and UPDATING_RESERVATION by both update services.
     */
    public enum ReservationState {
        ENROLLING,
        UPDATING_RESERVATION
    }

}
