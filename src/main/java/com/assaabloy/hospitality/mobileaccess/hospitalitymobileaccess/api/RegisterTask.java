/*
 * Registers a guest device with the REST client on a background thread. createGuest receives the
 * site, guest, device and registration code and returns a GuestToken, which becomes the callback's
 * success value. A RestClientException becomes an HMAException for onError instead, and no retry
 * is attempted.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.GuestToken;

public class RegisterTask extends CallbackAsyncTask<GuestToken> {

    private final GuestApiClient restClient;

    private final String siteId;
    private final String guestId;
    /**
     * MobileAccessApiImpl.register fills this from its phoneName argument.
     */
    private final String deviceId;
    private final String registrationCode;

    public RegisterTask(String siteId, String guestId, String deviceId,
                        GuestApiClient restClient, String registrationCode,
                        ResultCallback<GuestToken> callback) {

        super(callback);
        this.siteId = siteId;
        this.guestId = guestId;
        this.deviceId = deviceId;
        this.restClient = restClient;
        this.registrationCode = registrationCode;
    }


    protected Result<GuestToken> registerDevice(Void... params) {
        try {
            // Blocks until the REST call returns; AsyncTask runs it off the main thread.
            GuestToken guestToken = restClient.createGuest(siteId, guestId, deviceId, registrationCode);
            return new Result<>(guestToken, null);
        } catch(RestClientException e) {
            return new Result<>(null, ErrorConverter.fromServerException(e));
        }
    }

    @Override
    protected Result<GuestToken> doInBackground(Void... params) {
        return registerDevice(params);
    }

}
