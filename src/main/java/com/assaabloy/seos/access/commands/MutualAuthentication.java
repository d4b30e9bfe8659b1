/*
 * Builds the mutual authentication APDU from a card challenge and turns the card's reply into
 * session crypto. The constructor checks its inputs and copies the ICC random. It then derives
 * authentication keys from the keyset and selection, and generates this side's key and random
 * through MutualAuthCrypto. createCommand encrypts these into TLV authentication data.
 * parseResponse decrypts the reply with the same keys and randoms and passes four values to
 * SecureChannelFactory. Both steps read the same fields, so one instance belongs to one exchange.
 */
package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.auth.SymmetricAuthenticationKeyset;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.util.Arrays;

import app.ble.session.AuthRandoms;
import app.ble.session.MutualAuthCrypto;
import app.ble.session.SecureChannelFactory;
import app.ble.session.SessionCrypto;
import app.ble.session.TlvDocument;

/**
 * Class implementing Mutual Authentication
 */
class MutualAuthentication
        implements Command<SessionCrypto> {
    /**
     * parseResponse skips the first 2 * 8 = 16 decrypted bytes and keeps only the rest.
     */
    private static final int RANDOM_LENGTH = 8;

    private final byte[] keyIfd;
    private final byte[] randomIfd;
    private final byte[] randomIcc;
    private final byte keyReference;
    private final SymmetricKeyPair authenticationKeys;
    private final SelectionResult selectionResult;

    MutualAuthentication(SymmetricAuthenticationKeyset keyset, byte[] randomIcc, SelectionResult selectionResult, boolean useUncompressedProtocol) {
        if (keyset == null) {
            throw new SeosException("Mutual authentication requires an authentication key");
        }
        if (randomIcc == null || randomIcc.length == 0) {
            throw new SeosException("Random ICC must be initialized");
        }
        if (selectionResult == null) {
            throw new SeosException("Mutual authentication requires a selectionResult");
        }

        // Copied so later changes to the caller's array cannot alter the challenge used by
        // createCommand and parseResponse.
        this.randomIcc = Arrays.copyOf(randomIcc, randomIcc.length);
        this.selectionResult = selectionResult;
        this.keyReference = keyset.keyReference();
        // Keys are derived once here from the constructor's selection; createCommand ignores its
        // own selectionResult argument and uses these.
        this.authenticationKeys = keyset.authenticationKeys(selectionResult);

        keyIfd = MutualAuthCrypto.generateKeyIfd(useUncompressedProtocol);
        randomIfd = MutualAuthCrypto.generateRandomIfd(useUncompressedProtocol);
    }

    @Override
    public ApduCommand createCommand(SelectionResult selectionResult) {
        TlvDocument tlv = MutualAuthCrypto.buildAuthenticationData(authenticationKeys, randomIfd, randomIcc, keyIfd );
        return SeosApduFactory.mutualAuthenticationCommand(keyReference, tlv.encode());
    }

    byte[] getKeyIfd() {
        return Arrays.copyOf(keyIfd, keyIfd.length);
    }

    byte[] getRandomIfd() {
        return Arrays.copyOf(randomIfd, randomIfd.length);
    }

    /**
     * Parse response data into a session crypto instance.
     *
     * @param response the response data
     */
    @Override
    public SessionCrypto parseResponse(byte[] response) {
        byte[] decrypted = MutualAuthCrypto.decryptResponse(response,
                authenticationKeys, randomIcc, randomIfd);

        // Example: a 32-byte decrypted block yields bytes 16 to 31, which is 16 bytes; a block
        // shorter than 16 bytes makes copyOfRange throw.
        byte[] randIfdIcc = Arrays.copyOfRange(decrypted, 2 * RANDOM_LENGTH,
                decrypted.length);
        // The trailing bytes fill the fourth slot of AuthRandoms, the slot that
        // PseudoRandomAuthentication fills with its keyIcc.
        AuthRandoms authRandoms = new AuthRandoms(randomIfd, randomIcc, keyIfd, randIfdIcc);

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

    @Override
    public String toString() {
        return "Mutual Authentication {" +
                "authenticationKeyset=" + HexUtils.toHex(keyReference) +
                '}';
    }
}
