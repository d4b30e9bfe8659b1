/*
 * Sends the given bytes unchanged as the data of a card-side elliptic-curve GENERAL AUTHENTICATE,
 * and accepts the reply only if it contains the challenge tag. The raw reply is returned whole.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.util.SeosException;

import app.ble.session.TlvDocument;
import session.TlvView;

class AkeInTerminalModeEphemeralExchangeToCard implements Command<byte[]> {

    private final byte[] ephemeralExchangeTerminalResponse;
    private final KeyNumber cardKeyNumber;
    private final boolean isCardGlobalKey;

    AkeInTerminalModeEphemeralExchangeToCard(
            final byte[] ephemeralExchangeTerminalResponse,
            final KeyNumber cardKeyNumber,
            final boolean isCardGlobalKey) {

        this.ephemeralExchangeTerminalResponse = ephemeralExchangeTerminalResponse;
        this.cardKeyNumber = cardKeyNumber;
        this.isCardGlobalKey = isCardGlobalKey;
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        // The key reference comes from the card key number and the global flag; the selection
        // result is not used.
        ApduCommand command = SeosApduFactory.generalAuthenticateEcc(
                cardKeyNumber.keyReference(isCardGlobalKey));

        command.setData(ephemeralExchangeTerminalResponse);
        return command;
    }

    @Override
    public byte[] parseResponse(final byte[] bytes) {
        final TlvView tlvView = TlvDocument.parse(bytes);
        // A reply without the challenge tag is rejected with SeosException instead of being passed
        // on; the challenge value itself is not checked.
        if (!tlvView.hasTag(TlvDocument.CHALLENGE_TAG)) {
            throw new SeosException(
                    "Invalid response, expected challenge tag in the authentication template");
        }
        return bytes;
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
