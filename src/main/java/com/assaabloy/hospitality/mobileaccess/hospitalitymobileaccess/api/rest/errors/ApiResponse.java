/*
 * Plain response holder with status, response map, errors array and message, none of them readable
 * through accessors.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors;

import java.util.Map;

public class ApiResponse {

    private String status;
    private Map response;
    private String[] errors;
    private String message;

    public ApiResponse() {
    }
}
