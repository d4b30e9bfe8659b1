package app.ble.session;

import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.DataValidator;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.InvalidCounterException;
import com.assaabloy.seos.access.util.SeosException;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;

/**
 * Symmetric mutual authentication with key establishment, in the manner of ISO/IEC 11770-2
 * mechanism 6. The terminal (IFD) sends E(R.IFD || R.ICC || K.IFD) and its MAC in the response
 * data object of the authentication template; the card answers E(R.ICC || R.IFD || K.ICC) and its
 * MAC. Encryption is CBC with a zero IV and no padding under the authentication encryption key;
 * the MAC is the first 8 bytes of the CMAC of the cryptogram under the authentication MAC key.
 */
public final class MutualAuthCrypto {
    private static final int RANDOM_LENGTH = 8;
    private static final int KEY_LENGTH = 16;

    /**
     * Fixed R.IFD and K.IFD used instead of random values when test vectors are enabled.
     */
    private static final byte[] TEST_RANDOM_IFD = HexUtils.toBytes("0102030405060708");
    private static final byte[] TEST_KEY_IFD = HexUtils.toBytes("000102030405060708090A0B0C0D0E0F");

    private static final SecureRandom RANDOM = new SecureRandom();

    private MutualAuthCrypto() {
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * @param useTestVectors true for the fixed test value
     * @return the terminal's key material K.IFD, 16 bytes
     */
    public static byte[] generateKeyIfd(boolean useTestVectors) {
        return useTestVectors ? TEST_KEY_IFD.clone() : random(KEY_LENGTH);
    }

    /**
     * @param useTestVectors true for the fixed test value
     * @return the terminal's random R.IFD, 8 bytes
     */
    public static byte[] generateRandomIfd(boolean useTestVectors) {
        return useTestVectors ? TEST_RANDOM_IFD.clone() : random(RANDOM_LENGTH);
    }

    /**
     * @return the authentication template holding E(R.IFD || R.ICC || K.IFD) and its MAC
     */
    public static TlvDocument buildAuthenticationData(SymmetricKeyPair keys, byte[] randomIfd, byte[] randomIcc, byte[] keyIfd) {
        byte[] plain = new FluentOutputStream().write(randomIfd).write(randomIcc).write(keyIfd).toByteArray();
        byte[] cryptogram = keys.encryptionKey().encrypt(plain, zeroIv(keys), false);
        byte[] authenticationData = new FluentOutputStream()
                .write(cryptogram)
                .write(MacVerifier.addMac(keys.macKey().cmac(cryptogram)))
                .toByteArray();
        return new TlvDocument(Collections.singletonList(new TemplateEntry(TlvDocument.RESPONSE_TAG, authenticationData)));
    }

    private static byte[] zeroIv(SymmetricKeyPair keys) {
        return new byte[keys.encryptionAlgorithm().blockSize()];
    }

    /**
     * Checks the MAC of the card's response and decrypts it.
     */
    private static byte[] decryptVerified(byte[] response, SymmetricKeyPair keys) {
        byte[] authenticationData = TlvDocument.parse(response).getValue(TlvDocument.RESPONSE_TAG);
        if (authenticationData == null || authenticationData.length <= MacVerifier.MAC_LENGTH) {
            throw new SeosException("Invalid response, expected cryptogram in the authentication template");
        }
        byte[] cryptogram = Arrays.copyOf(authenticationData, authenticationData.length - MacVerifier.MAC_LENGTH);
        byte[] mac = Arrays.copyOfRange(authenticationData, cryptogram.length, authenticationData.length);
        MacVerifier.verify(MacVerifier.addMac(keys.macKey().cmac(cryptogram)), mac);
        return keys.encryptionKey().decrypt(cryptogram, zeroIv(keys), false);
    }

    private static void verifyPart(byte[] plain, int from, byte[] expected, String name) {
        if (!Arrays.equals(Arrays.copyOfRange(plain, from, from + expected.length), expected)) {
            throw new SeosException("Mutual authentication failed, " + name + " does not match");
        }
    }

    /**
     * Checks the MAC of the card's response, decrypts it and checks that it starts with R.ICC
     * followed by R.IFD.
     *
     * @return the plain response: R.ICC, R.IFD, K.ICC
     * @throws SeosException if a check fails
     */
    public static byte[] decryptResponse(byte[] response, SymmetricKeyPair keys, byte[] randomIcc, byte[] randomIfd) {
        byte[] plain = decryptVerified(response, keys);
        verifyPart(plain, 0, randomIcc, "R.ICC");
        verifyPart(plain, RANDOM_LENGTH, randomIfd, "R.IFD");
        return plain;
    }

    /**
     * Checks the card's response of a pseudo-random authentication: its R.ICC and K.ICC must be
     * the ones derived from the counter.
     *
     * @throws InvalidCounterException if R.ICC was not derived from the counter
     * @throws SeosException if another check fails
     */
    public static void verifyPseudoRandomResponse(byte[] response, SymmetricKeyPair keys, short counter, byte[] randomIfd) {
        ChallengeCrypto.Challenge challenge = ChallengeCrypto.generateChallenge(keys, counter);
        byte[] plain = decryptVerified(response, keys);
        if (!Arrays.equals(Arrays.copyOf(plain, RANDOM_LENGTH), challenge.getRandomIcc())) {
            throw new InvalidCounterException(counter);
        }
        verifyPart(plain, RANDOM_LENGTH, randomIfd, "R.IFD");
        verifyPart(plain, 2 * RANDOM_LENGTH, challenge.getKeyIcc(), "K.ICC");
    }

    /**
     * Checks a challenge received in pseudo-random mode against the one derived from the counter.
     *
     * @param name name of the challenge, for messages
     * @throws InvalidCounterException if the challenge was not derived from the counter
     */
    public static void verifyChallengeResponse(SymmetricKeyPair keys, byte[] challenge, short counter, String name) {
        DataValidator.notEmpty(challenge, name);
        if (!Arrays.equals(challenge, ChallengeCrypto.generateChallenge(keys, counter).getRandomIcc())) {
            throw new InvalidCounterException(counter);
        }
    }
}
