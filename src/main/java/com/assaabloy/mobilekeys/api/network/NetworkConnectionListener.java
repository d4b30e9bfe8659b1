package com.assaabloy.mobilekeys.api.network;

import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

/**
 * Use this interface to implement callback handlers for network reader connections.
 */
public interface NetworkConnectionListener {

    /**
     * Method that is called in case of an open event of the network session.
     * @param identifier <code>String</code> identifier of the network session
     */
    public void onNetworkSessionOpened(String identifier);

    /**
     * Method that is called in case of a close event of the network session.
     * @param identifier <code>String</code> identifier of the network session
     */
    public void onNetworkSessionClosed(String identifier);


    /**
     * Method that is called with session info.
     *
     * @param identifier <code>String</code> identifier of the network session
     * @param info Information about the session
     */
    public void onNetworkSessionInfo(String identifier, ReaderConnectionInfoType info);

}
