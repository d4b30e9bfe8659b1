/*
 * Fetches the current guest's assignments from the server using the stored token, guest ID and app
 * instance ID, either asynchronously with an optional caller callback or synchronously through
 * sync(). Both paths end in two shared handlers. On success the list goes to the attached
 * AssignmentStorage and the lock-info cache and a completion step is posted; on failure an
 * unauthorized error clears that storage and the exception itself is posted. Results travel as
 * sticky EventBus events, so subscribers that register later still receive the latest step or
 * error.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import android.content.Context;
import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.ResultCallback;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.MobileAccessApi;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm.NotificationScheduler;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.model.AssignmentList;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.AssignmentStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.LockInfoStorage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.SessionStorage;

import java.util.List;

import de.greenrobot.event.EventBus;

public class AssignmentSyncManager {

  private static final String TAG = "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services.a";
  private final HmaApplication application;
  private final MobileAccessApi apiClient;
  /**
   * Package-private so AssignmentSyncAccessor can set it; nothing in this class assigns it, yet
   * both handlers dereference it when they use it.
   */
  AssignmentStorage syncListener;
  private EventBus eventBus = EventBus.getDefault();
  private SessionStorage dataProvider;
  private NotificationScheduler gcmHelper;
  private LockInfoStorage assignmentCache;

  public AssignmentSyncManager(Context context, HmaApplication application) {
    this.application = application;
    this.apiClient = application.getApi();
    application.getComponent().inject(this);
    dataProvider = new SessionStorage(context);
    gcmHelper = new NotificationScheduler(context);
    assignmentCache = new LockInfoStorage(context);
  }

  /**
   * The callback may be null; when given, it hears the result before the storage update and the
   * sticky event, so inside its onSuccess the storage still holds the previous assignments.
   */
  public void syncAssignments(final ResultCallback<List<KeyedAssignment>> callback) {
    apiClient.syncAssignments(dataProvider.getToken(), dataProvider.getGuestId(), dataProvider.getAppInstanceId(),
        new ResultCallback<List<KeyedAssignment>>() {
          @Override
          public void onSuccess(List<KeyedAssignment> assignments) {
            Log.d("TAG", "syncAssignments onComplete " + assignments);
            if (callback != null) {
              callback.onSuccess(assignments);
            }
            handleSyncedAssignments(assignments);
          }

          @Override
          public void onError(HMAException e) {
            Log.d("TAG", "syncAssignments onFailed " + e);
            if (callback != null) {
              callback.onError(e);
            }
            handleSyncError(e);
          }
        });
  }

  /**
   * ASSIGNMENT_STARTED is posted first, so subscribers see a start before the completion or error
   * from the same call; errors are handled as in the async path and then rethrown to the caller.
   */
  public void sync() throws HMAException {
    eventBus.postSticky(SyncStep.ASSIGNMENT_STARTED);
    try {
      handleSyncedAssignments(apiClient.fetchAssignments(dataProvider.getToken(), dataProvider.getGuestId(), dataProvider.getAppInstanceId()));
    } catch (HMAException e) {
      handleSyncError(e);
      throw e;
    }

  }

  private void handleSyncedAssignments(List<KeyedAssignment> assignments) {
    // A null list skips both writes but still posts ASSIGNMENT_SYNC_COMPLETED, so a null response
    // counts as a finished sync with stored data untouched.
    if (assignments != null) {
      syncListener.setReservations(new AssignmentList(assignments));
      assignmentCache.saveLockInfosFromRooms(assignments);
    }
    Log.d("RrvSynreservationSync", "reservationSyncCompleted");
    eventBus.postSticky(SyncStep.ASSIGNMENT_SYNC_COMPLETED);
  }

  private void handleSyncError(HMAException e) {
    // Only UNAUTHORIZED wipes stored assignments; any other error code leaves the last synced data
    // in place.
    if (e.getErrorCode() == ErrorCode.UNAUTHORIZED) {
      syncListener.clear();
    }
    eventBus.postSticky(e);
  }
}
