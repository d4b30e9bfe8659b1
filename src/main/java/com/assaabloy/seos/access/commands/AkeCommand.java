/*
 * Builds the first message of the authenticated key exchange without privacy and turns the card's
 * reply into session crypto. The request puts the terminal certificate and the terminal ephemeral
 * public point inside one authentication template. The reply goes to the shared derivation in
 * AkeCommandBase.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import app.ble.session.SessionCrypto;
import app.ble.session.TlvDocument;

class AkeCommand extends AkeCommandBase<SessionCrypto> {

    AkeCommand(final AsymmetricAuthenticationKeyset asymmetricAuthenticationKeyset,
               final boolean useDynamicKek) {
        super(asymmetricAuthenticationKeyset, useDynamicKek);
    }

    @Override
    public ApduCommand createCommand(final SelectionResult selectionResult) {
        final ApduCommand command =
                SeosApduFactory.akeCommand(authenticationKeyset().keyReference());
        final byte[] certificateBytes = authenticationKeyset().terminalCertificate().encoded();
        FluentOutputStream dataObjects = new FluentOutputStream()
                .write(CERTIFICATE_TAG).writeLength(certificateBytes.length).write(certificateBytes);

        final FluentOutputStream publicPoint = ephemeralPublicKey();
        // The outer length covers both inner TLVs as already encoded, so it is taken from the
        // stream sizes and not from the raw certificate length.
        command.setData(new FluentOutputStream()
                .write(TlvDocument.AUTHENTICATION_TEMPLATE_TAG.toBytes())
                .writeLength(dataObjects.size() + publicPoint.size())
                .write(dataObjects.toByteArray())
                .write(publicPoint.toByteArray()).toByteArray()
        );
        return command;
    }

    @Override
    public SessionCrypto parseResponse(final byte[] bytes) {
        final TlvDocument tlvDocument = TlvDocument.parse(bytes);
        // Derivation failures come back as SeosException, and only the SessionCrypto part of the
        // result is kept.
        return parseResponseNoPrivacy(tlvDocument).sessionCrypto();
    }
}
