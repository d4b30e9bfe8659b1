/*
 * Carries one update flag on top of ApiResponse; it is false unless deserialization sets it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.ApiResponse;

public class UpdateResponse extends ApiResponse {

    private boolean update;

    public boolean isUpdate() {
        return update;
    }
}
