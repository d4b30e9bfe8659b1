/*
 * Implements the service API by building one task per call around a shared MobileKeyManager and
 * GuestApiClient. The callback methods start a task with execute and return at once, and the task
 * reports to the callback later. requestAssignments and updateGuest instead block on the task's
 * get for up to 25 seconds and throw its error. The token-based methods hold no logic of their
 * own: they reorder their arguments and forward them to the host-based methods. Every task is
 * built fresh, because an AsyncTask instance runs only once.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import android.util.Log;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys.MobileKeyManager;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorDomain;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Invitation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Default implementation of the MobileAccessApi interface.
 */
public class MobileAccessApiImpl implements MobileAccessApi {

    private static final String TAG = "a";
    /**
     * Both collaborators are handed to each task that needs them; this class keeps no other state.
     */
    private final MobileKeyManager mobileKeys;
    private final GuestApiClient restClient;

    public MobileAccessApiImpl(MobileKeyManager mobileKeys, GuestApiClient restClient) {
        this.mobileKeys = mobileKeys;
        this.restClient = restClient;
    }

    @Override
    public void applicationStartup(ResultCallback<Void> callback) {
        Log.d(TAG, "applicationStartup");
        // execute queues the startup on AsyncTask's default executor and returns. The callback
        // learns later whether the SDK started.
        new ApplicationStartupTask(mobileKeys, callback).execute();
    }

    @Override
    public void register(String siteId, String guestId, String phoneName,
                     String registrationCode, ResultCallback<GuestToken> callback) {
        Log.d(TAG, "register");
        // Arguments are passed by position, with restClient placed before registrationCode to
        // match RegisterTask's constructor.
        new RegisterTask(siteId, guestId, phoneName, restClient, registrationCode, callback).execute();
    }

    @Override
    public void unregister(final String siteId, final String guestId, final String phoneName,
                         ResultCallback<Void> callback) {
        Log.d(TAG, "unregister");
        new RestCallTask<Void>(callback) {

            @Override
            protected Void callRest() throws RestClientException {
                // Deleting the app instance yields no value, so success reaches the callback as
                // null. A RestClientException becomes an HMAException through RestCallTask.
                return removeAppInstance();
            }

            protected Void removeAppInstance() throws RestClientException {
                restClient.deleteAppInstance(siteId, guestId, phoneName);
                return null;
            }
        }.execute();
    }



    @Override
    public void uninstallEndpoint(ResultCallback<Void> callback) {
        Log.d(TAG, "unInstallEndpoint");
        // Hands the manager and callback to EndpointUpdatePoller and returns without waiting.
        new EndpointUpdatePoller(mobileKeys,callback).execute();
    }

    /**
     * Load assignments with callback listener
     *
     * @param siteId         Organization id
     * @param guestId        Guest id
     * @param phoneName      Phone name
     * @param resultCallback Response
     */
    @Override
    public void requestAssignmentsAsync(String siteId, String guestId, String phoneName, ResultCallback<List<KeyedAssignment>> resultCallback) {
        Log.d(TAG, "requestAssignments");
        // Uses the same task as requestAssignments but with the caller's callback, so nothing
        // blocks here.
        new RequestAssignmentsTask(siteId, guestId, phoneName, restClient, resultCallback).execute();
    }

    /**
     * Load assignments
     *
     * @param siteId    Organization id
     * @param guestId   Guest id
     * @param phoneName Phone name
     * @throws HMAException if the request fails or does not finish in time
     */
    @Override
    public List<KeyedAssignment> requestAssignments(String siteId, String guestId, String phoneName) throws HMAException {
        Log.d(TAG, "requestAssignments");

        try {
            // A null callback makes the task skip delivery, and the result is read from get
            // instead. get blocks this thread for up to 25 seconds, and on the default serial
            // executor that span also covers any task queued ahead of this one.
            Result<List<KeyedAssignment>> result = new RequestAssignmentsTask(siteId, guestId, phoneName,
                restClient,
                null)
                    .execute()
                    .get(25, TimeUnit.SECONDS);

            if(result.hasError()) {
                // The task's error is already an HMAException, so it is rethrown unchanged rather
                // than wrapped.
                throw result.getError();
            }

            return result.getValue();

        } catch(InterruptedException e) {
            // Restores the interrupt flag before reporting, so callers higher up still see the
            // cancellation.
            Thread.currentThread().interrupt();
            throw new HMAException(ErrorDomain.AAHMA_API, ErrorCode.UNKNOWN, e);
        } catch(ExecutionException e) {
            // A failure inside the task and a wait past 25 seconds are both reported as UNKNOWN in
            // the AAHMA_API domain, with the cause attached.
            throw new HMAException(ErrorDomain.AAHMA_API, ErrorCode.UNKNOWN, e);
        } catch(TimeoutException e) {
            throw new HMAException(ErrorDomain.AAHMA_API, ErrorCode.UNKNOWN, e);
        }
    }

    @Override
    public boolean isReady() {
        // Ready means the SDK reports the endpoint as personalized; no network call is made.
        return mobileKeys.isPersonalized();
    }

    @Override
    public void enroll(String endpointKey, String enrollCode, String deviceName, ResultCallback<Invitation> callback) {
        Log.d(TAG, "enroll");
        // Hands the three-step enrollment to EnrollTask, which reports the Invitation or the first
        // error.
        new EnrollTask(endpointKey, enrollCode, deviceName, restClient, mobileKeys, callback).execute();
    }

    /**
     * Update guest with callback listener
     *
     * @param host       host name
     * @param lastName   User last name
     * @param roomNumber Room number
     * @param phoneName  Phone name
     * @param resultCallback   Result callback
     */
    @Override
    public void updateGuestAsync(String host, String lastName, String roomNumber, String phoneName,
                         String hotel, boolean isTestMode, ResultCallback<ReservationRef> resultCallback) {
        // phoneName is passed before roomNumber, the reverse of this method's parameter order.
        new FetchEndpointDetailsTask(host, lastName, phoneName, roomNumber, hotel, isTestMode, restClient, resultCallback).execute();
    }


    /**
     * Update guest with callback listener
     *
     * @param host             host name
     * @param groupId          Organization id
     * @param sessionToken     Token
     * @param phoneName        Phone name
     * @param resultCallback   Result callback
     */
    @Override
    public void refreshAccessAsync(String host, String groupId, String phoneName, String sessionToken,
                              ResultCallback<ReservationRef> resultCallback) {
        // Returns at once; FetchEndpointTask receives host, groupId, phoneName and sessionToken in
        // that order.
        new FetchEndpointTask(host, groupId, phoneName, sessionToken, restClient, resultCallback).execute();
    }

    /**
     * Update guest
     *
     * @param host       host name
     * @param lastName   User last name
     * @param roomNumber Room number
     * @param deviceName Device name
     * @param eventId    EventID
     * @throws HMAException if the update fails or does not finish in time
     */
    @Override
    public void updateGuest(String host, String lastName, String roomNumber, String deviceName, String eventId) throws HMAException {
        Log.d(TAG, "updateGuest");

        try {
            // Follows the same blocking pattern as requestAssignments: no callback, a 25 second
            // get, and the task's error rethrown. Success returns nothing.
            Result<Void> result = new RegisterDeviceTask(host, lastName, roomNumber, deviceName, eventId, restClient, null)
                    .execute()
                    .get(25, TimeUnit.SECONDS);

            if(result.hasError()) {
                throw result.getError();
            }
            return;
        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new HMAException(ErrorDomain.AAHMA_API, ErrorCode.UNKNOWN, e);
        } catch(ExecutionException e) {
            throw new HMAException(ErrorDomain.AAHMA_API, ErrorCode.UNKNOWN, e);
        } catch(TimeoutException e) {
            throw new HMAException(ErrorDomain.AAHMA_API, ErrorCode.UNKNOWN, e);
        }
    }

    @Override
    public void syncAssignments(String token, String guestId, String appInstanceId,
                                ResultCallback<List<KeyedAssignment>> callback) {
        // token is passed as siteId and appInstanceId as phoneName, and the assignments arrive
        // through the callback.
        requestAssignmentsAsync(token, guestId, appInstanceId, callback);
    }

    @Override
    public List<KeyedAssignment> fetchAssignments(String token, String guestId, String appInstanceId) throws HMAException {
        // Blocking form of syncAssignments with the same argument mapping, so it can wait up to 25
        // seconds.
        return requestAssignments(token, guestId, appInstanceId);
    }

    @Override
    public void updateAssignment(String token, String guestId, String appInstanceId, String assignmentId,
                                 ResultCallback<ReservationRef> callback) {
        // FetchEndpointTask hands its last two arguments to createAppInstance in swapped order.
        refreshAccessAsync(token, guestId, assignmentId, appInstanceId, callback);
    }

    @Override
    public void updateReservation(String token, String guestId, String reservationId, String appInstanceId, String eta,
                                  boolean performRequest, ResultCallback<ReservationRef> callback) {
        // Ordered so that upsertReservation receives reservationId, appInstanceId, eta.
        updateGuestAsync(token, guestId, reservationId, eta, appInstanceId, performRequest, callback);
    }

    @Override
    public void updateDeviceProperties(String token, String guestId, String appInstanceId, String pushToken,
                                       String deviceName) throws HMAException {
        // deviceName and pushToken swap order here: deviceName fills updateGuest's deviceName slot
        // and pushToken fills its eventId slot. token, guestId and appInstanceId go in as host,
        // lastName and roomNumber.
        updateGuest(token, guestId, appInstanceId, deviceName, pushToken);
    }
}
