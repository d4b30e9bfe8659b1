/*
 * Immutable settings for the mobile keys API: the app's identity, the server environment, and the
 * NFC, network and event parameter groups. Instances come from the nested Builder, since the
 * constructor is package-private. The builder starts with a default object for each parameter
 * group, taken from that group's own builder, and lets callers override any field. build checks
 * the two required strings, and the getters return what build passed in.
 */
package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.hce.NfcConfiguration;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.network.NetworkConfiguration;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.tsm.Environment;

import app.ble.session.ContractChecks;

public class ApiConfiguration {
    private final String appIdForNotification;
    private final String applicationDescription;

    private final String applicationId;

    private final Environment environment;

    private final EventParameters eventParameters;

    private final NetworkParameters networkParameters;

    private final NfcParameters nfcParameters;

    /**
     * Stores the values as given with no checks; validation happens in Builder.build.
     */
    ApiConfiguration(
            String applicationId,
            String applicationDescription,
            Environment environment,
            NfcParameters nfcParameters,
            NetworkParameters networkParameters,
            EventParameters eventParameters,
            String appIdForNotification) {

        this.applicationId = applicationId;
        this.applicationDescription = applicationDescription;
        this.environment = environment;
        this.nfcParameters = nfcParameters;
        this.networkParameters = networkParameters;
        this.eventParameters = eventParameters;
        this.appIdForNotification = appIdForNotification;
    }

    public String appIdForNotification() {
        return appIdForNotification;
    }

    public String applicationDescription() {
        return applicationDescription;
    }

    public String applicationId() {
        return applicationId;
    }

    public Environment environment() {
        return environment;
    }

    public EventParameters eventParameters() {
        return eventParameters;
    }

    public NetworkParameters networkParameters() {
        return networkParameters;
    }

    public NfcParameters nfcParameters() {
        return nfcParameters;
    }

    /**
     * Fields start with defaults, so a caller only has to set applicationId and
     * applicationDescription. environment starts null, and build does not require it.
     */
    public static class Builder {
        private String appIdForNotification = "";
        private String applicationDescription;
        private String applicationId;
        private Environment environment;
        /**
         * Each parameter group defaults to what its own builder produces with nothing set; for
         * example, the event default is an EventConfiguration with no custom event value.
         */
        private EventParameters eventParameters = new EventConfiguration.Builder().build();
        private NetworkParameters networkParameters = new NetworkConfiguration.Builder().build();
        private NfcParameters nfcParameters = new NfcConfiguration.Builder().build();

        public ApiConfiguration build() {
            // Both checks run before construction, so a builder missing either string throws
            // IllegalArgumentException and builds nothing. The id is checked first, so when both
            // are missing the id message is the one reported.
            if (ContractChecks.isNullOrEmpty(applicationId)) throw new IllegalArgumentException("Application id must be specified");
            if (ContractChecks.isNullOrEmpty(applicationDescription)) throw new IllegalArgumentException("Application description must be specified");
            return new ApiConfiguration(applicationId, applicationDescription, environment, nfcParameters, networkParameters, eventParameters, appIdForNotification);
        }

        /**
         * Setters store the value as given, null included, replacing any default. build checks
         * only the id and the description, so a null set here reaches the configuration unchanged.
         */
        public Builder setAppIdForNotification(String appIdForNotification) {
            this.appIdForNotification = appIdForNotification;
            return this;
        }

        public Builder setApplicationDescription(String applicationDescription) {
            this.applicationDescription = applicationDescription;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder setEventParameters(EventParameters eventParameters) {
            this.eventParameters = eventParameters;
            return this;
        }

        public Builder setNetworkParameters(NetworkParameters networkParameters) {
            this.networkParameters = networkParameters;
            return this;
        }

        public Builder setNfcParameters(NfcParameters nfcParameters) {
            this.nfcParameters = nfcParameters;
            return this;
        }

    }
}
