/*
 * Read-only view of the connection and packet timeout values.
 */
package com.assaabloy.mobilekeys.api.network;

public interface NetworkParameters {
    int connectionTimeout();
    int packetTimeout();
}
