/*
 * Loads a guest's credentials from the REST client on a background thread and converts them into
 * KeyedAssignment objects for the callback. fetchRemote captures either the list or a converted
 * error in a ResultHolder. fetchAssignments throws that error or runs the converter, and
 * loadAssignments wraps the outcome in a Result.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.AssignmentListConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.assignment.KeyedAssignment;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.ErrorConverter;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.GuestApiClient;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.Credential;

import java.util.ArrayList;
import java.util.List;

public class RequestAssignmentsTask extends CallbackAsyncTask<List<KeyedAssignment>> {

    private final String siteId;
    private final String guestId;
    private final String deviceId;
    private final GuestApiClient restClient;
    private final AssignmentListConverter converter;

    public RequestAssignmentsTask(String siteId, String guestId, String deviceId, GuestApiClient restClient,
                                  ResultCallback<List<KeyedAssignment>> callback) {
        super(callback);
        this.siteId = siteId;
        this.guestId = guestId;
        this.deviceId = deviceId;
        this.restClient = restClient;
        this.converter = new AssignmentListConverter();
    }

    protected Result<List<KeyedAssignment>> loadAssignments(Void... params) {
        try {
            return new Result<>(fetchAssignments(), null);
        } catch(HMAException e) {
            // The HMAException thrown by fetchAssignments becomes the error, with a null value.
            return new Result<>(null, e);
        }
    }

    private List<KeyedAssignment> fetchAssignments() throws HMAException {
        ResultHolder<List<Credential>> remoteResult = fetchRemote();

        // The error is checked first, so a failed fetch never reaches the converter.
        if (remoteResult.error != null) {
            throw remoteResult.error;
        }
        // The credentials are passed to withAssignments, and calling toKeyedAssignments on what it
        // returns gives the list.
        return converter.withAssignments(remoteResult.value).toKeyedAssignments();
    }

    private ResultHolder<List<Credential>> fetchRemote() {
        ResultHolder<List<Credential>> result = new ResultHolder<>();
        try {
            result.value = restClient.getAssignments(siteId, guestId, deviceId);
        } catch(RestClientException e) {
            // On failure the holder carries an empty list together with the converted error, and
            // only the error is read afterwards.
            result.value = new ArrayList<>();
            result.error = ErrorConverter.fromServerException(e);
        }
        return result;
    }

    @Override
    protected Result<List<KeyedAssignment>> doInBackground(Void... params) {
        return loadAssignments(params);
    }

    /**
     * Lets fetchRemote return a value and an error together without throwing.
     */
    private static class ResultHolder<T> {
        private T value;
        private HMAException error;
    }
}
