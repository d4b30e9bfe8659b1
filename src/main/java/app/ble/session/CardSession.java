package app.ble.session;

import com.c.a.a.a_2;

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
    CardCommandResult sendCommand(CardRequest commandRequest);

    /**
     * Executes an APDU message.
     *
     * @param message The APDU message.
     * @return The result wrapped in CardCommandResult.
     */
    CardCommandResult execute(ApduMessage message);

    /**
     * Sends an APDU message and returns the {@link CardResponse}.
     *
     * @param message The APDU message.
     * @return The card response.
     */
    CardResponse transmit(ApduMessage message);

    /**
     * @param regularCommand The card request.
     * @return The result wrapped in CardCommandResult.
     */
    CardCommandResult parseResponse(CardRequest regularCommand);

    void disconnect();

    /**
     * Release resources.
     */
    void destroy();


    /**
     * Builds an APDU message from the raw data, length field and flag.
     */
    ApduMessage processApdu(final byte[] data, final short lengthField, final byte flag);

    void setStatus(final byte status);

    /**
     * Wraps a message using the given secure messaging object.
     */
    ApduMessage wrap(final ApduMessage message, final a_2 sm);

    /**
     * Builds the command from the message, data, length field and flag under the given secure
     * messaging object.
     */
    ApduMessage realapduCommand(final ApduMessage message, final a_2 sm,
                                  final byte[] data, final short lengthField, final byte flag) ;
}
