/*
 * Sends the given bytes unchanged as the data of a terminal-mode elliptic-curve GENERAL
 * AUTHENTICATE, and accepts the reply only if it holds an encrypted certificate. It has the same
 * shape as the card-side certificate exchange and differs in the factory method and in which key
 * number the flag applies to.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.ble.session.TlvDocument;
import session.TlvView;

class AkeInTerminalModeCertificateExchangeToTerminal implements Command<byte[]> {

    private final byte[] ephemeralResponseFromCard;
    private final KeyNumber keyNumber;
    private final boolean isTerminalGlobalKey;

    AkeInTerminalModeCertificateExchangeToTerminal(
            final byte[] ephemeralResponseFromCard,
            final KeyNumber keyNumber,
            final boolean isTerminalGlobalKey) {
        this.ephemeralResponseFromCard = ephemeralResponseFromCard;
        this.keyNumber = keyNumber;
        this.isTerminalGlobalKey = isTerminalGlobalKey;
    }

    @Override
    public ApduCommand createCommand(final SelectionResult selectionResult) {
        final ApduCommand command =
                SeosApduFactory.generalAuthenticateEccTerminalMode(
                        keyNumber.keyReference(isTerminalGlobalKey));

        // The stored bytes are sent without being parsed or checked.
        command.setData(ephemeralResponseFromCard);
        return command;
    }

    @Override
    public byte[] parseResponse(final byte[] bytes) {
        final TlvView tlvView = TlvDocument.parse(bytes);
        // Only the presence of the encrypted certificate tag is checked; its content is left to
        // whatever uses the returned bytes.
        if (!tlvView.hasTag(TlvDocument.ENCRYPTED_CERTIFICATE_TAG)) {
            throw new SeosException(
                    "Invalid response, expected encrypted certificate tag in the "
                    + "authentication template");
        }
        // The unchanged reply is returned so it can be passed on.
        return bytes;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
