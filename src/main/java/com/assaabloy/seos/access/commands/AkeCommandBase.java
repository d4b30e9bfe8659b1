/*
 * Shared base for the key exchange commands: it holds the terminal keyset, encodes the terminal
 * ephemeral public point, encrypts and decrypts certificates, and derives session keys from the
 * card's reply. Derivation has two stages. The terminal static key and the card's value give
 * handshake keys that decrypt the card certificate and make a tag. The terminal ephemeral key and
 * that certificate's public point then give the session keys. Subclasses build the request and
 * call parseResponseNoPrivacy or parseResponseWithPrivacy, which differ only in where the card's
 * value comes from.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.auth.AsymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.EccKeyPair;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.domain.AkeCertificate;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosConstants;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;
import java.util.Map;

import app.ble.session.TlvDocument;

abstract class AkeCommandBase<T> implements Command<T> {
    static final byte CERTIFICATE_TAG = (byte) 0xa0;
    static final byte ENCRYPTED_CERT_TAG = (byte) 0x80;
    static final int IDENTITY_LENGTH = 8;
    /**
     * This is the declared length of the point TLV, and it matches the written bytes only when X
     * and Y together take 64 bytes, since one encoding byte comes before them.
     */
    private static final int PUBLIC_KEY_ENCODED_LENGTH = 65;
    private static final byte PUBLIC_KEY_ENCODING = (byte) 0x04;
    // Private key use
    static final byte K0_LABEL = 0x00;
    // Key ids for keys derived from the static key
    private static final byte K1_LABEL = 0x01;
    private static final byte K2_LABEL = 0x02;
    private static final byte PUBLIC_KEY_TAG = (byte) 0x81;
    // Key ids for session
    private static final byte ENC_LABEL = 0x04;
    private static final byte MAC_LABEL = 0x06;
    // Key ids for dynamic key encryption keys
    private static final byte KEK_ENC_LABEL = 0x05;
    private static final byte KEK_MAC_LABEL = 0x07;
    static final byte[] ALGORITHM_CONSTANT = HexUtils.toBytes("0909");

    private final AsymmetricAuthenticationKeyset asymmetricAuthenticationKeyset;
    private final boolean useDynamicKek;

    AkeCommandBase(final AsymmetricAuthenticationKeyset asymmetricAuthenticationKeyset,
                   final boolean useDynamicKek) {
        DataValidator.notNull(asymmetricAuthenticationKeyset, "akeGenesisKeyset");
        this.asymmetricAuthenticationKeyset = asymmetricAuthenticationKeyset;
        this.useDynamicKek = useDynamicKek;
    }

    /**
     * Uses the same 16-byte IV length and flag as encryptCertificate, then parses the plaintext
     * with the card root public key from the keyset.
     */
    private AkeCertificate decryptCertificate(final SymmetricKey certKey,
                                              final byte[] encryptedCertificate) {
        return AkeCertificate.parse(
                certKey.decrypt(encryptedCertificate, new byte[16], true),
                asymmetricAuthenticationKeyset.cardRootPublicKey()
        );
    }

    AsymmetricAuthenticationKeyset authenticationKeyset() {
        return asymmetricAuthenticationKeyset;
    }

    byte[] encryptCertificate(final SymmetricKey encKey, final byte[] certificate) {
         return encKey.encrypt(certificate, new byte[16], true);
    }

    FluentOutputStream ephemeralPublicKey() {
        return new FluentOutputStream()
                .write(PUBLIC_KEY_TAG)
                .writeLength(PUBLIC_KEY_ENCODED_LENGTH)
                .write(PUBLIC_KEY_ENCODING)
                .write(asymmetricAuthenticationKeyset.terminalEphemeralKey().getX())
                .write(asymmetricAuthenticationKeyset.terminalEphemeralKey().getY());
    }

    SessionEstablishmentResult parseResponse(
            final byte[] ephemeralChallenge,
            final byte[] encryptedCertificate) {
        // Identities are the first 8 bytes of the terminal ephemeral and static X coordinates,
        // plus bytes 1 to 8 of the card value with its leading byte skipped; for a 65-byte point
        // that is indices 1 through 8.
        final byte[] ephemeralIdentity =
                Arrays.copyOf(asymmetricAuthenticationKeyset.terminalEphemeralKey().getX(),
                        IDENTITY_LENGTH);
        final byte[] staticIdentity =
                Arrays.copyOf(asymmetricAuthenticationKeyset.terminalStaticKey().getX(),
                        IDENTITY_LENGTH);
        final byte[] chipIdentity = Arrays.copyOfRange(ephemeralChallenge, 1, 9);

        // In the handshake stage, the static key agrees with the card value, diversified by the
        // constant, the static identity and the chip identity, and gives keys under labels 1 and
        // 2.
        Map<Byte, SymmetricKey> handshakeKeys =
                asymmetricAuthenticationKeyset
                        .terminalStaticKey()
                        .deriveKeys(
                                ephemeralChallenge,
                                new FluentOutputStream()
                                        .write(ALGORITHM_CONSTANT)
                                        .write(staticIdentity)
                                        .write(chipIdentity).toByteArray(),
                                K1_LABEL,
                                K2_LABEL
                        );

        // This is a CMAC over one zero byte under the label-2 key; it is fed into the session
        // derivation below, which ties the two stages together.
        final byte[] chipTag = handshakeKeys.get(K2_LABEL).cmac(new byte[1]);

        AkeCertificate chipCertificate =
                decryptCertificate(handshakeKeys.get(K1_LABEL), encryptedCertificate);
        // The handshake keys are destroyed only after the tag and the certificate have been
        // obtained, because both of those calls need them.
        for (SymmetricKey key: handshakeKeys.values()) {
            key.destroy();
        }
        // KEK labels are requested only when dynamic KEK is on; otherwise only the encryption and
        // MAC keys are derived.
        final byte[] labels = useDynamicKek
                ? new byte[]{ENC_LABEL, MAC_LABEL, KEK_ENC_LABEL, KEK_MAC_LABEL}
                : new byte[]{ENC_LABEL, MAC_LABEL};

        final EccKeyPair keyPair = asymmetricAuthenticationKeyset.terminalEphemeralKey();
        // In the session stage, the ephemeral key agrees with the decrypted card certificate's
        // point, diversified by all three identities and the chip tag.
        final Map<Byte, SymmetricKey> keys = keyPair.deriveKeys(
                chipCertificate.publicPoint(),
                new FluentOutputStream()
                        .write(ALGORITHM_CONSTANT)
                        .write(staticIdentity)
                        .write(chipIdentity)
                        .write(ephemeralIdentity)
                        .write(chipTag)
                        .toByteArray(),
                labels
        );
        // const0 is a CMAC under the new MAC key over the constant, the three identities and the
        // root OID. It fills the result slot that terminal mode fills from the session id tag.
        byte[] const0 = keys.get(MAC_LABEL).cmac(new FluentOutputStream()
                .write(ALGORITHM_CONSTANT)
                .write(staticIdentity)
                .write(chipIdentity)
                .write(ephemeralIdentity)
                .write(SeosConstants.getSeosRootOid())
                .toByteArray());
        return new SessionEstablishmentResult(
                EncryptionAlgorithm.AES_128,
                new KeyDerivationResult(
                        keys.get(ENC_LABEL),
                        keys.get(MAC_LABEL),
                        keys.get(KEK_ENC_LABEL),
                        keys.get(KEK_MAC_LABEL)
                ),
                const0
        );
    }

    SessionEstablishmentResult parseResponseNoPrivacy(final TlvDocument tlvDocument) {
        final byte[] ephemeralChallenge = tlvDocument.getBytes(TlvDocument.CHALLENGE_TAG);
        final byte[] encryptedCertificate = tlvDocument.getBytes(TlvDocument.ENCRYPTED_CERTIFICATE_TAG);
        // Any exception from derivation or certificate handling is rethrown as SeosException, with
        // the cause attached.
        try {
            return parseResponse(ephemeralChallenge, encryptedCertificate);
        }
        catch (Exception exception) {
            throw new SeosException(exception);
        }
    }

    SessionEstablishmentResult parseResponseWithPrivacy(
            final byte[] ephemeralPublicKey, final TlvDocument tlvDocument) {
        final byte[] encryptedCertificate =
            tlvDocument.getBytes(TlvDocument.ENCRYPTED_CERTIFICATE_TAG);
        try {
            // With privacy, the card's ephemeral public key takes the challenge's place, so the
            // chip identity and the handshake agreement both come from it.
            return parseResponse(ephemeralPublicKey, encryptedCertificate);
        }
        catch (Exception exception) {
            throw new SeosException(exception);
        }
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
