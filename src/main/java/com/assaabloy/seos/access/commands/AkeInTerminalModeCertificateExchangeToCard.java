/*
 * Sends the given bytes unchanged as the data of a card-side elliptic-curve GENERAL AUTHENTICATE,
 * and accepts the reply only if it holds an encrypted certificate. The key reference comes from
 * the card key number, global or not according to the flag.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.ble.session.TlvDocument;
import session.TlvView;

class AkeInTerminalModeCertificateExchangeToCard implements Command<byte[]> {

    private final byte[] terminalEncryptedCertificateResponse;
    private final KeyNumber cardKeyNumber;
    private final boolean isCardGlobalKey;

    AkeInTerminalModeCertificateExchangeToCard(
            final byte[] terminalEncryptedCertificateResponse, final KeyNumber cardKeyNumber,
            final boolean isCardGlobalKey) {
        this.terminalEncryptedCertificateResponse = terminalEncryptedCertificateResponse;
        this.cardKeyNumber = cardKeyNumber;
        this.isCardGlobalKey = isCardGlobalKey;
    }

    @Override
    public ApduCommand createCommand(final SelectionResult selectionResult) {
        final ApduCommand command =
                SeosApduFactory.generalAuthenticateEcc(
                        cardKeyNumber.keyReference(isCardGlobalKey));

        // The constructor's bytes go out as they are, so they must already be a complete
        // authentication template; nothing here encodes them again.
        command.setData(terminalEncryptedCertificateResponse);
        return command;
    }

    @Override
    public byte[] parseResponse(final byte[] bytes) {
        final TlvView tlvView = TlvDocument.parse(bytes);
        if (!tlvView.hasTag(TlvDocument.ENCRYPTED_CERTIFICATE_TAG)) {
            throw new SeosException(
                    "Invalid response, expected encrypted certificate tag in the "
                    + "authentication template");
        }
        // The whole raw reply is returned, not only the certificate, so it can be passed on as the
        // data of another command.
        return bytes;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
