/*
 * Holds the application properties and the setup key for endpoint setup, built through the nested
 * Builder since the constructor is private.
 */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey;

public final class EndpointSetupConfiguration {
    private final ApplicationProperty[] applicationProperties;
    private final SetupAkeKey setupAkeKey;

    private EndpointSetupConfiguration(ApplicationProperty[] applicationProperties, SetupAkeKey setupAkeKey) {
        // A null array becomes an empty one, so applicationProperties never returns null and
        // callers can loop without a null check; for example, a builder whose setter was never
        // called yields length 0.
        this.applicationProperties = applicationProperties != null? applicationProperties : new ApplicationProperty[0];
        this.setupAkeKey = setupAkeKey;
    }

    public ApplicationProperty[] applicationProperties() {
        return applicationProperties;
    }

    public SetupAkeKey setupAkeKey() {
        return setupAkeKey;
    }

    public static class Builder {
        private ApplicationProperty[] applicationProperties;
        private SetupAkeKey setupAkeKey;

        public EndpointSetupConfiguration build() {
            // No field is required; setupAkeKey stays null unless it is set.
            return new EndpointSetupConfiguration(applicationProperties, setupAkeKey);
        }

        public Builder setApplicationProperties(ApplicationProperty... applicationProperties) {
            this.applicationProperties = applicationProperties;
            return this;
        }

        public Builder setSetupAkeKey(SetupAkeKey setupAkeKey) {
            this.setupAkeKey = setupAkeKey;
            return this;
        }

    }
}
