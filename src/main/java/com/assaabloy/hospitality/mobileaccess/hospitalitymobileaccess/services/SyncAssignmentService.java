/*
 * Started service that fetches the guest's assignments on each start request using the stored
 * session credentials. On success it replaces the stored assignments and the lock-info cache,
 * posts a sticky ReservationOutcome with no error and stops. On failure it posts the outcome with
 * the exception and stops, leaving stored data unchanged. Unlike AssignmentSyncManager, it posts
 * no step events and clears storage on no error code.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationOutcome;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AssignmentList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import java.util.List;

import de.greenrobot.event.EventBus;

public class SyncAssignmentService extends Service {

    private static final String TAG = SyncAssignmentService.class.getName();
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * No line in this class assigns repository, so it must be set, by the injection call in
     * onCreate or otherwise, before a sync succeeds.
     */
    AssignmentStorage repository;
    private SessionStorage dataProvider;
    private NotificationScheduler gcmHelper;
    private LockInfoStorage assignmentCache;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        syncAssignments();
        return super.onStartCommand(intent, flags, startId);
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SyncAssignmentService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((HmaApplication) getApplication()).getComponent().inject(this);
        dataProvider = new SessionStorage(this);
        gcmHelper = new NotificationScheduler(this);
        assignmentCache = new LockInfoStorage(this);
    }

    private void syncAssignments() {
        HmaApplication.from(getApplication()).getApi().syncAssignments(dataProvider.getToken(), dataProvider.getGuestId(), dataProvider.getAppInstanceId(),
                new ResultCallback<List<KeyedAssignment>>() {
                    @Override
                    public void onSuccess(List<KeyedAssignment> assignments) {
                        Log.d(TAG, "syncAssignments onComplete " + assignments);
                        // Storage and cache are written before the event is posted, so a
                        // subscriber reacting to the outcome reads the new assignments.
                        repository.setReservations(new AssignmentList(assignments));
                        assignmentCache.saveLockInfosFromRooms(assignments);
                        // Both fields are null on success; subscribers tell success from failure
                        // by the second field.
                        eventBus.postSticky(new ReservationOutcome(null, null));
                        stopSelf();
                    }

                    @Override
                    public void onError(HMAException e) {
                        Log.d(TAG, "syncAssignments onComplete " + e);
                        eventBus.postSticky(new ReservationOutcome(null, e));
                        stopSelf();
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
