/*
 * Wraps each GuestService call in RestCaller. execute runs the Retrofit call, and for the write
 * calls await then takes the returned envelope with the token and yields the final body as the
 * given class, or nothing when the class is null. createGuest and getAssignments return the
 * executed body directly. Each method may throw RestClientException and runs synchronously, so
 * callers need to be off the main thread.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.ArrivalRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.DeviceRegistrationRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request.PushDeviceRequest;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Credential;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Invitation;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;

import java.util.List;

/**
 * Blocking guest API used by the MobileAccessApi tasks. The token is the stored "Token ..."
 * header value and is sent as it is.
 */
public class GuestApiClient {

    /**
     * Supplies both the Retrofit service and the execute and await steps.
     */
    private final RestCaller restCaller;

    public GuestApiClient(RestCaller restCaller) {
        this.restCaller = restCaller;
    }

    public GuestToken createGuest(String appInstanceId, String reference, String pushUID, String deviceName)
            throws RestClientException {
        // No token exists yet; the four registration values go in one DeviceRegistrationRequest.
        return restCaller.execute(restCaller.getService().createGuest(
                new DeviceRegistrationRequest(appInstanceId, reference, pushUID, deviceName)));
    }

    public void deleteAppInstance(String token, String guestId, String appInstanceId) throws RestClientException {
        // Passing null as the class means the awaited result is dropped.
        restCaller.await(token, restCaller.execute(restCaller.getService().deleteAppInstance(token, guestId, appInstanceId)), null);
    }

    /**
     * Returns the executed list as it is, with no awaiting step.
     */
    public List<Credential> getAssignments(String token, String guestId, String appInstanceId) throws RestClientException {
        return restCaller.execute(restCaller.getService().getAssignments(token, guestId, appInstanceId));
    }

    /**
     * Enrolment: the answer holds the invitation code for the keys SDK.
     */
    public Invitation createAppInstance(String token, String guestId, String appInstanceId) throws RestClientException {
        return restCaller.await(token, restCaller.execute(restCaller.getService().createInvitation(token, guestId, appInstanceId)),
                Invitation.class);
    }

    /**
     * Asks for a key for the given staff assignment on this app instance.
     */
    public ReservationRef createAppInstance(String token, String guestId, String appInstanceId, String assignmentId)
            throws RestClientException {
        // Although it shares a name with the invitation overload, this one posts to the assignment
        // endpoint and yields a ReservationRef.
        return restCaller.await(token, restCaller.execute(restCaller.getService().updateAssignment(token, guestId, appInstanceId, assignmentId)),
                ReservationRef.class);
    }

    public ReservationRef upsertReservation(String token, String guestId, String reservationId, String appInstanceId,
                                            String eta, boolean requestKey) throws RestClientException {
        // The arguments are reordered for the service, which takes appInstanceId before
        // reservationId. The eta is wrapped in an ArrivalRequest body, and requestKey goes as a
        // query parameter.
        return restCaller.await(token, restCaller.execute(restCaller.getService().updateReservation(token, guestId, appInstanceId,
                reservationId, requestKey, new ArrivalRequest(eta))), ReservationRef.class);
    }

    public void updateAppInstance(String token, String guestId, String appInstanceId, String deviceName, String pushUID)
            throws RestClientException {
        // PushDeviceRequest takes pushUID before deviceName, the reverse of this method's
        // parameters.
        restCaller.await(token, restCaller.execute(restCaller.getService().updateAppInstance(token, guestId, appInstanceId,
                new PushDeviceRequest(pushUID, deviceName))), null);
    }
}
