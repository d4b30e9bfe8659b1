package com.assaabloy.seos.access;

import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Entry point for sessions with a Seos card over an {@link ApduConnection}. The Seos applet must
 * already be selected on the connection.
 */
public class SeosConnection {

    private final ApduConnection connection;

    public SeosConnection(final ApduConnection connection) {
        DataValidator.notNull(connection, "connection");
        this.connection = connection;
    }

    /**
     * Selects and, when the parameters hold an authentication keyset, authenticates.
     * A failure is thrown as {@link SessionException}.
     *
     * @param parameters selection, keysets and secure messaging settings
     * @return the established session
     */
    public Session establishSession(final SessionParameters parameters) {
        DataValidator.notNull(parameters, "parameters");
        final SessionImpl session = new SessionImpl(connection, parameters.isRequireSecureMessaging());
        session.establishSession(parameters, null);
        return session;
    }

    /**
     * Establishes the card side of an AKE in terminal mode: the card session is selected with the
     * card session parameters and authenticated through the terminal session held by the
     * parameters.
     *
     * @param parameters terminal AKE parameters, with the terminal session set
     * @return the card session
     * @throws SessionException if selection or authentication fails
     */
    Session establishCardSession(final TerminalAkeParameters parameters) throws SessionException {
        final SessionParameters cardParameters = parameters.getCardSessionParameters();
        final SessionImpl session = new SessionImpl(connection, cardParameters.isRequireSecureMessaging());
        session.establishSession(cardParameters, parameters);
        return session;
    }
}
