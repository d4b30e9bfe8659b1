/*
 * Runs the counter-based variant of mutual authentication. Here ChallengeCrypto derives the ICC
 * key and random locally from the authentication keys and a counter, so they do not come from the
 * card. The constructor fixes the keys and generates the IFD values, and createCommand encrypts
 * all four values into TLV data. parseResponse optionally verifies the card reply against the
 * counter and IFD random, then builds the session channel. initIfdRandomsFromApduCommand can
 * replace the IFD values with those inside an existing command; it must then run before
 * parseResponse so the session uses them.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

import java.util.Arrays;

import app.ble.session.AuthRandoms;
import app.ble.session.ChallengeCrypto;
import app.ble.session.MutualAuthCrypto;
import app.ble.session.SecureChannelFactory;
import app.ble.session.SessionCrypto;
import app.ble.session.TlvDocument;

/**
 * Class implementing PR (pseudo random) Authentication
 *
 */
public class PseudoRandomAuthentication implements Command<SessionCrypto> {
    private final SymmetricAuthenticationKeyset symmetricAuthenticationKeyset;
    private final short counter;
    private final SymmetricKeyPair authenticationKeys;
    private final SelectionResult selectionResult;
    /**
     * Not final: initIfdRandomsFromApduCommand overwrites this field and keyIfd.
     */
    private byte[] randomIfd;
    private byte[] randomIcc;
    private byte[] keyIfd;
    private byte[] keyIcc;

    PseudoRandomAuthentication(SymmetricAuthenticationKeyset symmetricAuthenticationKeyset,
            int counter, SelectionResult selectionResult, boolean useUncompressedProtocol) {
        this.symmetricAuthenticationKeyset = symmetricAuthenticationKeyset;
        // The int counter is narrowed to 16 bits, so values over 32767 wrap: 40000 is stored as
        // -25536. The same narrowed value feeds the challenge and the later response check.
        this.counter = (short)counter;
        this.selectionResult = selectionResult;
        this.authenticationKeys = symmetricAuthenticationKeyset.authenticationKeys(selectionResult);

        keyIfd = MutualAuthCrypto.generateKeyIfd(useUncompressedProtocol);
        randomIfd = MutualAuthCrypto.generateRandomIfd(useUncompressedProtocol);

        ChallengeCrypto.Challenge challenge = ChallengeCrypto.generateChallenge(authenticationKeys, (short)counter);
        keyIcc = challenge.getKeyIcc();
        randomIcc = challenge.getRandomIcc();
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        TlvDocument tlv = MutualAuthCrypto.buildAuthenticationData(authenticationKeys, randomIfd, randomIcc, keyIfd );
        return SeosApduFactory.mutualAuthenticationCommand(symmetricAuthenticationKeyset.keyReference(), tlv.encode());
    }

    byte[] getKeyIcc() {
        return ArrayUtils.copy(keyIcc);
    }

    byte[] getRandomIcc() {
        return ArrayUtils.copy(randomIcc);
    }

    /**
     * Only the IFD randoms can be initialized from the command, as the ICC randoms are not
     * part of it.
     *
     * @param command ApduCommand which contains the cryptogram with the IFD randoms.
     */
    public void initIfdRandomsFromApduCommand(ApduCommand command) {
        byte[] data = command.getData();
        TlvDocument authData = TlvDocument.fromBytes(data);
        byte[] epICC = authData.getValue(TlvDocument.IFD_TAG);
        // The last 8 bytes of the IFD value are left out of decryption; a value shorter than 8
        // bytes gives a negative length and throws.
        byte[] cryptogram = Arrays.copyOf(epICC, epICC.length - 8);
        // The IV is a zero-filled array one cipher block long.
        byte[] initializationVector = new byte[authenticationKeys.encryptionAlgorithm().blockSize()];
        byte[] plainText = authenticationKeys.encryptionKey()
                .decrypt(cryptogram, initializationVector, false);

        randomIfd = Arrays.copyOfRange(plainText, 0, 8);
        // Example: a plaintext of 32 or more bytes gives randomIfd from bytes 0 to 7 and keyIfd
        // from bytes 16 to 31. A plaintext of 16 to 31 bytes leaves keyIfd zero-padded at its end.
        keyIfd = Arrays.copyOfRange(plainText, 32 - 16, 32);
    }

    /**
     * Verifies the PR response, if there is one, and creates the session crypto from the randoms.
     *
     * @param response the response data, may be null
     */
    @Override
    public SessionCrypto parseResponse(byte[] response) {
        // A null response skips verification, yet a session is still built from the stored
        // randoms.
        if (response != null) {
            MutualAuthCrypto.verifyPseudoRandomResponse(response,
                    authenticationKeys, counter, randomIfd);
        }
        AuthRandoms authRandoms = new AuthRandoms(randomIfd, randomIcc, keyIfd, keyIcc);

        return SecureChannelFactory
                .createChannel(
                        selectionResult.encryptionAlgorithm(),
                        selectionResult.hashAlgorithm(),
                        authRandoms);
    }

    @Override
    public boolean supportsSecureMessaging() {
        return false;
    }
}
