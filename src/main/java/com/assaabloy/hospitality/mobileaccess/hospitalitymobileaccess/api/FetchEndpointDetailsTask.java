/*
 * Runs in the background through CallbackAsyncTask and makes one upsertReservation call that
 * carries the credentials, organization, endpoint, device and refresh flag. A returned
 * ReservationRef becomes a successful Result. A RestClientException is converted by ErrorConverter
 * into an error Result with no value. Any other exception is not caught here.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.ReservationRef;

/**
 * Fetches a reservation from the guest server.
 * <p>
 * support forcing a refresh
 */
public class FetchEndpointDetailsTask extends CallbackAsyncTask<ReservationRef> {
    private final String username;
    private final String password;
    private final String deviceId;
    private final String organizationId;
    private final String endpointId;
    /**
     * Passed to upsertReservation unchanged, and this task never reads it itself.
     */
    private final boolean forceRefresh;
    private final GuestApiClient restClient;

    public FetchEndpointDetailsTask(final String username, final String password, final String deviceId,
                                    final String organizationId, final String endpointId, final boolean forceRefresh,
                                    final GuestApiClient restClient, final ResultCallback<ReservationRef> callback) {
        super(callback);
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.organizationId = organizationId;
        this.endpointId = endpointId;
        this.forceRefresh = forceRefresh;
        this.restClient = restClient;
    }

    @Override
    protected Result<ReservationRef> doInBackground(final Void... params) {
        return fetchEndpointDetails(params);
    }

    /**
     * Has the same parameters as doInBackground, which hands all work to it, so the fetch can be
     * called directly without going through the async task.
     */
    protected Result<ReservationRef> fetchEndpointDetails(final Void... params) {
        ReservationRef reservationResponse;
        try {
            // The argument order differs from the constructor's: organizationId and endpointId
            // come before deviceId, and forceRefresh comes last.
            reservationResponse = restClient.upsertReservation(username, password, organizationId, endpointId,
                    deviceId, forceRefresh);
            return new Result<>(reservationResponse, null);
        } catch (final RestClientException e) {
            // Only RestClientException becomes an error Result, so other runtime failures
            // propagate out of doInBackground.
            return new Result<>(null, ErrorConverter.fromServerException(e));
        }
    }

}
