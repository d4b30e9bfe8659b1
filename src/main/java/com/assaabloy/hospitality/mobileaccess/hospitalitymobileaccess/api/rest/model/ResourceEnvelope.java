/*
 * Status string plus a raw response map, both returned as held; the map has the same raw type that
 * AtomLinkErrorBuilder.create takes.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model;

import java.util.Map;

public class ResourceEnvelope {

    private String status;
    private Map response;

    public String getStatus() {
        return status;
    }

    public Map getResponse() {
        return response;
    }
}
