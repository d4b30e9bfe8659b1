package com.assaabloy.mobilekeys.api.network;

import android.net.Uri;

/**
 * The API to open network reader connections.
 */
public interface NetworkReaderController {

    /**
     * Open a network reader connection.
     *
     * @param uri the URI to access network reader
     */
    public void openNetworkReader(Uri uri);


    /**
     * Blocking variant of openNetworkReader; the boolean reports whether the reader opened.
     */
    public boolean openNetworkReaderSynchronous(Uri uri);


    /**
     * Returns the network reader specific HTTP timeout parameters
     *
     * @return {@link NetworkParameters} containing details of the connection timeout and packet timeout.
     */
    NetworkParameters networkConfiguration();

}
