/*
 * Opens the terminal-mode exchange. It sends an authentication template that holds only the
 * challenge tag followed by one zero byte, and accepts the reply only if it carries the challenge
 * tag. The reply is returned raw for the next command.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.util.SeosException;

import org.bouncycastle.util.Arrays;

import app.ble.session.TlvDocument;
import session.TlvView;

class AkeInTerminalModeEphemeralExchangeToTerminal implements Command<byte[]> {

    private static final byte[] CHALLENGE_TAG_CONTENT = new byte[]{0};
    /**
     * Built once: the challenge tag bytes followed by CHALLENGE_TAG_CONTENT.
     */
    private static final byte[] CALLENGE_TAG = Arrays.concatenate(
            TlvDocument.CHALLENGE_TAG.toBytes(), CHALLENGE_TAG_CONTENT);
    private final KeyNumber keyNumber;
    private final boolean global;

    AkeInTerminalModeEphemeralExchangeToTerminal(final KeyNumber keyNumber,
                                                 final boolean global) {
        this.keyNumber = keyNumber;
        this.global = global;
    }

    @Override
    public ApduCommand createCommand(final SelectionResult selectionResult) {
        ApduCommand apduCommand = SeosApduFactory.generalAuthenticateEccTerminalMode(
                keyNumber.keyReference(global));
        // The outer length is the size of that concatenation; a one-byte tag, for example, gives a
        // length of 2.
        apduCommand.setData(new FluentOutputStream()
                .write(TlvDocument.AUTHENTICATION_TEMPLATE_TAG.toBytes())
                .writeLength(CALLENGE_TAG.length)
                .write(CALLENGE_TAG)
                .toByteArray());
        return apduCommand;
    }

    @Override
    public byte[] parseResponse(final byte[] bytes) {
        final TlvView tlvView = TlvDocument.parse(bytes);
        // A missing challenge tag raises SeosException; otherwise the reply is returned unchanged.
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
