package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Invitation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;

import java.util.List;

/**
 * The primary interface for accessing the MobileAccess service.
 */
public interface MobileAccessApi {

    /**
     * Reports startup completion or failure of the keys SDK through the callback.
     */
    void applicationStartup(ResultCallback<Void> callback);

    void register(String siteId, String guestId, String phoneName, String registrationCode,
                  ResultCallback<GuestToken> callback);

    void unregister(String siteId, String guestId, String phoneName, ResultCallback<Void> callback);

    /**
     * Asynchronous; the result arrives through the callback.
     */
    void uninstallEndpoint(ResultCallback<Void> callback);

    void requestAssignmentsAsync(String siteId, String guestId, String phoneName, ResultCallback<List<KeyedAssignment>> callback);

    /**
     * Synchronous counterpart of requestAssignmentsAsync; throws HMAException on failure or
     * timeout.
     */
    List<KeyedAssignment> requestAssignments(String siteId, String guestId, String phoneName)
        throws HMAException;

    /**
     * Returns immediately; no network or SDK transaction is made.
     */
    boolean isReady();

    /**
     * Implementations treat these three values as endpoint key, enroll code and device name, in
     * that order.
     */
    void enroll(String host, String lastName, String deviceName, ResultCallback<Invitation> callback);

    /**
     * Update guest with callback listener
     *
     * @param host       host name
     * @param lastName   User last name
     * @param deviceName Device name
     * @param phoneName  Phone name
     */
    void updateGuestAsync(String host, String lastName, String deviceName, String phoneName, String hotel, boolean isTestMode, ResultCallback<ReservationRef> callback);


    /**
     * Update guest with callback listener
     *
     * @param host             host name
     * @param groupId          Organization id
     * @param sessionToken     Token
     * @param siteId           Site id
     */
    void refreshAccessAsync(String host, String groupId, String sessionToken, String siteId, ResultCallback<ReservationRef> callback);

    /**
     * Update guest
     *
     * @param host       host name
     * @param lastName   User last name
     * @param deviceName Device name
     * @param phoneName  Phone name
     * @param siteId    Organization id
     * @throws HMAException if the update fails
     */
    void updateGuest(String host, String lastName, String deviceName, String phoneName, String siteId) throws HMAException;

    void syncAssignments(String token, String guestId, String appInstanceId, ResultCallback<List<KeyedAssignment>> callback);

    List<KeyedAssignment> fetchAssignments(String token, String guestId, String appInstanceId) throws HMAException;

    void updateAssignment(String token, String guestId, String appInstanceId, String assignmentId,
                          ResultCallback<ReservationRef> callback);

    void updateReservation(String token, String guestId, String reservationId, String appInstanceId, String eta,
                           boolean performRequest, ResultCallback<ReservationRef> callback);

    void updateDeviceProperties(String token, String guestId, String appInstanceId, String pushToken, String deviceName)
        throws HMAException;
}
