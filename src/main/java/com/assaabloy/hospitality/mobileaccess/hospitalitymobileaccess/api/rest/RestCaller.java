package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.AtomLinkErrorBuilder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.HttpErrorBuilder;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.AppInstanceEnvelope;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model.ResourceEnvelope;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs GuestService calls on the calling thread and turns every failure into a
 * RestClientException. Write calls answer with an envelope, whose location is polled until its
 * status is OK-1.
 */
public class RestCaller {

    private static final String STATUS_OK = "OK-1";
    private static final int MAX_POLLS = 22;

    private final GuestService service;
    private final Gson gson = new Gson();

    public RestCaller(GuestService service) {
        this.service = service;
    }

    public GuestService getService() {
        return service;
    }

    /**
     * Returns the body of a 2xx answer; any other status goes through HttpErrorBuilder.
     */
    public <T> T execute(Call<T> call) throws RestClientException {
        Response<T> response;
        try {
            response = call.execute();
        } catch (JsonParseException e) {
            throw new RestClientException(RestErrorCode.RESPONSE_CONVERSION, e.getMessage());
        } catch (IOException e) {
            throw new RestClientException(RestErrorCode.NETWORK, e.getMessage());
        }
        if (!response.isSuccessful()) {
            throw new HttpErrorBuilder().toException(response);
        }
        return response.body();
    }

    /**
     * Polls the envelope's location, waiting its offset between polls while the status is
     * PENDING, and converts the final response to resultType (null gives null).
     */
    public <T> T await(String token, AppInstanceEnvelope envelope, Class<T> resultType) throws RestClientException {
        for (int poll = 1; ; poll++) {
            ResourceEnvelope resource = execute(service.getResource(token, envelope.getPath()));
            if (STATUS_OK.equals(resource.getStatus())) {
                return resultType == null ? null : gson.fromJson(gson.toJsonTree(resource.getResponse()), resultType);
            }
            RestClientException error = new AtomLinkErrorBuilder().create(resource.getStatus(), resource.getResponse());
            if (error.getErrorType() != RestErrorCode.RESOURCE_PENDING) {
                throw error;
            }
            if (poll == MAX_POLLS) {
                throw new RestClientException(RestErrorCode.TIMEOUT, "Request timed out");
            }
            try {
                Thread.sleep(envelope.getTimeout() != null ? envelope.getTimeout().toMillis() : 0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RestClientException(RestErrorCode.OPERATION_CANCELLED, "Request got cancelled");
            }
        }
    }
}
