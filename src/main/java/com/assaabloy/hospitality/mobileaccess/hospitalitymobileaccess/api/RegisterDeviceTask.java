/*
 * Runs in the background through CallbackAsyncTask and sends one updateAppInstance call with the
 * credentials, device id, device name and activation code. Nothing is returned on success, so the
 * outcome is either an empty Result or an error converted from a RestClientException.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;

/**
 * Registers a device at the guest server.
 */
public class RegisterDeviceTask extends CallbackAsyncTask<Void> {

    private final String username;
    private final String password;
    private final String deviceId;
    private final String deviceName;
    private final String activationCode;
    private final GuestApiClient restClient;

    public RegisterDeviceTask(final String username, final String password, final String deviceId, final String deviceName,
                       final String activationCode, final GuestApiClient restClient, final ResultCallback<Void> callback) {
        super(callback);
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.activationCode = activationCode;
        this.restClient = restClient;
    }

    @Override
    protected Result<Void> doInBackground(final Void... params) {
        return registerDevice(params);
    }

    /**
     * Has the same parameters as doInBackground, which hands all work to it, so registration can
     * be called directly.
     */
    protected Result<Void> registerDevice(final Void... params) {
        try {
            restClient.updateAppInstance(username, password, deviceId, deviceName, activationCode);
            // Both fields are null on success, so hasError is the only way to tell success from
            // failure.
            return new Result<>(null, null);
        } catch (final RestClientException e) {
            return new Result<>(null, ErrorConverter.fromServerException(e));
        }
    }

}
