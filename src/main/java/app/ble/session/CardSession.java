package app.ble.session;

import com.core.api.callback.ByteRangeHandler;

/**
 * Interface of a session with a connected card.
 */
public interface CardSession {

    /**
     * Sends a command.
     *
     * @param commandRequest The command wrapped in the CardRequest input parameter.
     * @return The result wrapped in CardCommandResult.
     */
    CardCommandResult transmit(CardRequest commandRequest);

    /**
     * Selects the applet with the given identifier.
     *
     * @param message The applet identifier.
     * @return The result wrapped in CardCommandResult.
     */
    CardCommandResult encryptCommand(AID message);

    /**
     * Returns the applet installed under the identifier.
     *
     * @param message The applet identifier.
     * @return The applet.
     */
    Object processResult(AID message);

    void finish();

    /**
     * Release resources.
     */
    void close();


    /**
     * Builds an applet identifier from the raw data, offset and length.
     */
    AID processApdu(final byte[] data, final short lengthField, final byte flag);

    void setStatus(final byte status);

    /**
     * Installs an applet under the identifier through its installer, with the install data, offset and length.
     */
    AID parseResponse(final AID message, final ByteRangeHandler sm,
                                  final byte[] data, final short lengthField, final byte flag) ;
}
