/*
 * Holds a map of endpoint properties keyed by EndpointApiProperty; withProperties sets it and
 * returns the same instance for chaining.
 */
package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.Map;

public class UpdateProperties {
    private Map<EndpointApiProperty, String> properties;

    public Map<EndpointApiProperty, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<EndpointApiProperty, String> properties) {
        this.properties = properties;
    }

    public UpdateProperties withProperties(Map<EndpointApiProperty, String> properties) {
        this.setProperties(properties);
        return this;
    }
}
