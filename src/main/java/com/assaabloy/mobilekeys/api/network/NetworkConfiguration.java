/*
 * Pair of timeouts, for connection and packet, exposed through NetworkParameters. The constructor
 * is package-private, so outside code gets instances from the nested Builder, which starts from
 * the defaults and lets callers override either value before build() copies them.
 */
package com.assaabloy.mobilekeys.api.network;

public class NetworkConfiguration implements NetworkParameters {

    /**
     * Used when setConnectionTimeout is never called; no setter range-checks its value, so zero or
     * negative values pass through.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 1000;
    private static  final int DEFAULT_PACKET_TIMEOUT = 500;

    private final int connectionTimeout;
    private final int packetTimeout;

    NetworkConfiguration(int connectionTimeout, int packetTimeout) {
        this.connectionTimeout = connectionTimeout;
        this.packetTimeout = packetTimeout;
    }

    @Override
    public int connectionTimeout() {
        return connectionTimeout;
    }

    @Override
    public int packetTimeout() {
        return packetTimeout;
    }

    public static class Builder {
        private int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
        private int packetTimeout = DEFAULT_PACKET_TIMEOUT;

        public NetworkConfiguration build() {
            return new NetworkConfiguration(connectionTimeout, packetTimeout);
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setPacketTimeout(int packetTimeout) {
            this.packetTimeout = packetTimeout;
            return this;
        }
    }
}
