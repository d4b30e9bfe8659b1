/*
 * Holds a location path and a TimeSpan, and exposes the path without its leading slash and the
 * span as the timeout.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.model;

public class AppInstanceEnvelope {

    private String location;
    private TimeSpan offset;

    public String getPath() {
        // Strips at most one slash: "/instances/7" becomes "instances/7" and "//a" becomes "/a";
        // null and empty values pass through unchanged.
        if (location != null && !location.isEmpty() && location.charAt(0) == '/') {
            return location.substring(1);
        }
        return location;
    }

    public TimeSpan getTimeout() {
        return offset;
    }
}
