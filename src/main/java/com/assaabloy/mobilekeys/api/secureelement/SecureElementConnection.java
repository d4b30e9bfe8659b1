package com.assaabloy.mobilekeys.api.secureelement;

import com.assaabloy.seos.access.ApduConnection;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

/**
 * The Secure Element connection is the channel over which all communication that is destined for the
 * Secure Element installed application is carried.
 */
public interface SecureElementConnection extends ApduConnection {

    /**
     * Fetches the name of the connection
     *
     * @return The name of the connection
     */
    String getName();

    /**
     * Checks whether the connection to the Secure Element is open
     * @return true if the connection is open
     */
    boolean isConnectionOpen();

    /**
     * Opens the connection to the Secure Element
     */
    void open();

    /**
     * Closes the connection to the Secure Element
     */
    void close();


    /**
     * Register <code>SecureElementListener</code> for getting events related to state changes in the
     * Secure Element.
     *
     * @param secureElementListener {@link SecureElementListener} to be registered in order to receive
     *                                                           Secure Element events.
     *
     * @see SecureElementListener
     */
    void registerListener(SecureElementListener secureElementListener);

    /**
     * Unregister <code>SecureElementListener</code> for getting events related to state changes in the
     * Secure Element.
     *
     * @param secureElementListener {@link SecureElementListener} to be unregistered from receiving
     *                                                           Secure Element events.
     *
     * @see SecureElementListener
     */
    void unregisterListener(SecureElementListener secureElementListener);


    /**
     * Select an application in the Secure Element. Typically, each application has a unique AID
     * to identify it.
     * @param aid The application ID in byte[].
     * @param deactivateOtherConnections true if communication is to be deactivated on other connections, otherwise false
     * @return {@link ApduResult}
     */
    ApduResult select(byte[] aid, boolean deactivateOtherConnections);

    /**
     * Select an application in the Secure Element. Typically, each application has a unique AID
     * to identify it.
     * @param aid The application ID in byte[].
     * @return {@link ApduResult}
     */
    ApduResult select(byte[] aid);


    /**
     * Transmit the apdu command to the Secure Element.
     *
     * @param apduCommand The APDU Command object, see {@link ApduCommand}.
     * @return The APDU Response object from the Secure Element, see {@link ApduResult}.
     */
    @Override
    ApduResult send(ApduCommand apduCommand);

    /**
     * ASYNCHRONOUS means completion happens later through the URL and content in
     * AsynchronousUninstallParameters, so the caller must not treat the uninstall as done.
     * NOT_SUPPORTED differs from FAILED: the connection offers no uninstall at all rather than an
     * attempt that went wrong. OK is the only result meaning the uninstall finished in this call.
     */
    public static enum UninstallResult {
        OK,
        FAILED,
        NOT_SUPPORTED,
        ASYNCHRONOUS
    };
    /**
     * Request the deletion and reset of the installed Vault application in the Secure Element.
     * @return <code>true</code> if the request was successful, otherwise <code>false</code>.
     */
    boolean removeVault();


    /**
     * Method to request the deletion and reset of the installed Mobile Key application in
     * the Secure Element connected to the SecureElementConnection instance.
     * @param params The URL and content used when the uninstall is completed asynchronously.
     * @return The {@link UninstallResult} of the request.
     */
    UninstallResult uninstall(AsynchronousUninstallParameters params);
}
