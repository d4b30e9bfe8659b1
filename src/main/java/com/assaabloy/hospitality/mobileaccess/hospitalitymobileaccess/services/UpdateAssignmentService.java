/*
 * Updates one assignment on the server as staff. The start helper packs the assignment ID into the
 * intent, and each start request carrying it triggers an update call with the stored session
 * credentials. The service first posts a non-sticky UpdateRequest in the updating state, then
 * posts a sticky ApiPayloadResult with the returned reference or the exception, and stops.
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
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.ApiPayloadResult;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.UpdateRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.UserType;

import de.greenrobot.event.EventBus;

public class UpdateAssignmentService extends Service {

    private static final String TAG = UpdateReservationService.class.getSimpleName();

    private final EventBus eventBus = EventBus.getDefault();

    private SessionStorage dataProvider;

    /**
     * Holds the ID from the latest start; a later start overwrites it, but each update call
     * receives the value current when it was made.
     */
    private String assignmentId;

    @Override
    public void onCreate() {
        super.onCreate();
        dataProvider = new SessionStorage(this);
    }

    public static void start(Context context, String assignmentId, String bookingState) {
        Intent intent = new Intent(context, UpdateAssignmentService.class);
        // These keys must match those read in onStartCommand, or every start becomes a no-op.
        intent.putExtra("bundle_key_assignment_id", assignmentId);
        intent.putExtra("bundle_booking_state", bookingState);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system passes when it restarts the service without redelivery, or
        // one lacking the ID, does nothing.
        if (intent != null && intent.hasExtra("bundle_key_assignment_id")) {
            assignmentId = intent.getStringExtra("bundle_key_assignment_id");
            updateAssignment();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateAssignment() {
        Log.d(TAG, "Updating assignment. AssignmentId: " + assignmentId);
        // Tagged STAFF with the assignment ID, whereas the reservation and enroll services tag
        // GUEST.
        eventBus.post(new UpdateRequest(UserType.STAFF, assignmentId, UpdateReservationService.ReservationState.UPDATING_RESERVATION));
        HmaApplication.from(getApplication()).getApi().updateAssignment(dataProvider.getToken(), dataProvider.getGuestId(), dataProvider.getAppInstanceId(), assignmentId,
                new ResultCallback<ReservationRef>() {
                    @Override
                    public void onSuccess(ReservationRef reservationRef) {
                        // The service stops itself once the result is posted.
                        eventBus.postSticky(new ApiPayloadResult(reservationRef, null));
                        stopSelf();
                    }

                    @Override
                    public void onError(HMAException hmaException) {
                        // Failure yields a result with a null reference and the exception in the
                        // second field.
                        eventBus.postSticky(new ApiPayloadResult(null, hmaException));
                        stopSelf();
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
