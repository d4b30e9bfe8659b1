/*
 * Runs in the background through CallbackAsyncTask and makes one createAppInstance call with the
 * stored credentials, session token and device id. It wraps the returned ReservationRef in a
 * successful Result, or turns a RestClientException into an error Result through ErrorConverter.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;

/**
 * Fetches a reservation from the guest server.
 */
public class FetchEndpointTask extends CallbackAsyncTask<ReservationRef> {
    private final String username;
    private final String password;
    private final String deviceId;
    private final String sessionToken;
    private final GuestApiClient restClient;

    public FetchEndpointTask(final String username, final String password, final String deviceId, final String sessionToken,
                             final GuestApiClient restClient, final ResultCallback<ReservationRef> callback) {
        super(callback);
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.sessionToken = sessionToken;
        this.restClient = restClient;
    }

    @Override
    protected Result<ReservationRef> doInBackground(final Void... params) {
        return fetchEndpoint(params);
    }

    /**
     * Has the same parameters as doInBackground, which hands all work to it, so it can be called
     * without the async machinery.
     */
    protected Result<ReservationRef> fetchEndpoint(final Void... params) {
        ReservationRef reservationResponse;
        try {
            // sessionToken goes before deviceId here, which is the reverse of the constructor's
            // order.
            reservationResponse = restClient.createAppInstance(username, password, sessionToken, deviceId);
            return new Result<>(reservationResponse, null);
        } catch (final RestClientException e) {
            // The value is null whenever error is set, so callers should check hasError before
            // they read the value.
            return new Result<>(null, ErrorConverter.fromServerException(e));
        }
    }

}
