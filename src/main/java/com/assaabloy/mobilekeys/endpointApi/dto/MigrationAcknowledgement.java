/*
 * Pairs an acknowledgement string with endpoint properties keyed by EndpointApiProperty. The
 * with-methods call the setters and return the same instance, so one object can be built through
 * chained calls.
 */
package com.assaabloy.mobilekeys.endpointApi.dto;

import java.util.Map;

public class MigrationAcknowledgement {
    private String acknowledgement;
    /**
     * Keys are enum constants rather than raw names; EndpointApiProperty.fromValue maps a name
     * case-insensitively and throws for unknown ones.
     */
    private Map<EndpointApiProperty, String> properties;

    public String getAcknowledgement() {
        return acknowledgement;
    }

    public Map<EndpointApiProperty, String> getProperties() {
        return properties;
    }

    public void setAcknowledgement(String acknowledgement) {
        this.acknowledgement = acknowledgement;
    }

    public void setProperties(Map<EndpointApiProperty, String> properties) {
        this.properties = properties;
    }

    public MigrationAcknowledgement withAcknowledgement(String acknowledgement) {
        this.setAcknowledgement(acknowledgement);
        return this;
    }

    public MigrationAcknowledgement withProperties(Map<EndpointApiProperty, String> properties) {
        this.setProperties(properties);
        return this;
    }
}
