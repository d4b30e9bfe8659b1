/*
 * Sends the terminal certificate encrypted under a key agreed between the terminal ephemeral key
 * and the card's ephemeral public key, so the certificate never goes out in clear. It then derives
 * session crypto from the card's reply through the privacy path of AkeCommandBase. The card
 * ephemeral key is given at construction and is also the value parseResponse passes to the shared
 * derivation.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.Arrays;

import app.ble.session.SessionCrypto;
import app.ble.session.TlvDocument;

class AkeWithPrivacyCertificateExchange extends AkeCommandBase<SessionCrypto> {

    private byte[] cardEphemeralPublicKey;

    AkeWithPrivacyCertificateExchange(
            final AsymmetricAuthenticationKeyset asymmetricAuthenticationKeyset,
            final boolean useDynamicKek,
            final byte[] cardEphemeralPublicKey) {
        super(asymmetricAuthenticationKeyset, useDynamicKek);

        DataValidator.notNull(asymmetricAuthenticationKeyset, "akeGenesisKeyset");
        // A null or empty card key is rejected early, because the identity extraction and the key
        // agreement below both depend on it.
        DataValidator.notEmpty(cardEphemeralPublicKey, "cardEphemeral");

        this.cardEphemeralPublicKey = cardEphemeralPublicKey;
    }

    @Override
    public ApduCommand createCommand(final SelectionResult selectionResult) {
        final ApduCommand command =
                SeosApduFactory.generalAuthenticateEcc(
                        authenticationKeyset().keyReference());

        final byte[] certBytes = authenticationKeyset().terminalCertificate().encoded();

        // The identities are the first 8 bytes of the terminal ephemeral X coordinate and bytes 1
        // to 8 of the card key; for a 65-byte point that is indices 1 through 8, with the leading
        // byte skipped.
        final byte[] terminalEphemeralIdentity = Arrays.copyOf(
                authenticationKeyset().terminalEphemeralKey().getX(), IDENTITY_LENGTH);
        final byte[] cardEphemeralPublicKeyIdentity =
                Arrays.copyOfRange(cardEphemeralPublicKey, 1, 9);

        final EccKeyPair terminalEphemeralKeyPair = authenticationKeyset().terminalEphemeralKey();
        // Only label 0 is requested, and that single key, derived from the private half of the
        // terminal ephemeral pair, encrypts the certificate.
        SymmetricKey encKey = terminalEphemeralKeyPair
                .getPrivateKey()
                .deriveKeys(
                        cardEphemeralPublicKey,
                        new FluentOutputStream()
                                .write(ALGORITHM_CONSTANT)
                                .write(terminalEphemeralIdentity)
                                .write(cardEphemeralPublicKeyIdentity)
                                .toByteArray(),
                        K0_LABEL).get(K0_LABEL);

        final byte[] encryptedCertBytes = encryptCertificate(encKey, certBytes);
        FluentOutputStream tlv = new FluentOutputStream()
                .write(ENCRYPTED_CERT_TAG)
                .writeLength(encryptedCertBytes.length)
                .write(encryptedCertBytes);

        // The template length is taken from the finished inner TLV, so it counts the tag and
        // length bytes as well as the ciphertext.
        command.setData(
                new FluentOutputStream()
                        .write(TlvDocument.AUTHENTICATION_TEMPLATE_TAG.toBytes())
                        .writeLength(tlv.size())
                        .write(tlv.toByteArray()).toByteArray());
        return command;
    }

    @Override
    public SessionCrypto parseResponse(final byte[] bytes) {
        final TlvDocument tlvDocument = TlvDocument.parse(bytes);
        // The card ephemeral key given at construction goes in as the card's value, so the
        // identity and handshake keys match those used for encryption in createCommand.
        return parseResponseWithPrivacy(cardEphemeralPublicKey, tlvDocument).sessionCrypto();
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
