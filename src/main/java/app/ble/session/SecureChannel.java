package app.ble.session;

import app.ble.session.SecureApduFrame.ResponseTag;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.commands.KekProtected;
import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SessionEstablishmentResult;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.ISO7816d4Padding;
import org.bouncycastle.crypto.Digest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Secure messaging channel. Session keys are derived from the authentication randoms; commands
 * and responses are MACed over a message counter that advances with each state transition.
 */
public final class SecureChannel extends AbstractSecureMessenger {

    private static final Logger LOG = LoggerFactory.getLogger(SecureChannel.class);

    private static final int DERIVED_KEY_LENGTH = 16;
    private static final int LONG_BYTES = 8;
    private static final byte[] ZERO_PREFIX = HexUtils.toBytes("000000");

    private final EncryptionAlgorithm algorithm;
    private final BlockCipherPadding cbcMac = new ISO7816d4Padding();

    private byte[] sessionData;
    private byte[] messageCounter;

    public enum SessionState {

        INITIALIZED,
        COMMAND,
        RESPONSE;

        /**
         * Throws IllegalArgumentException for a name that is not an exact constant name.
         */
        public static SessionState parse(final String state) {
            return SessionState.valueOf(SessionState.class, state);
        }
    }

    private SessionState state = SessionState.INITIALIZED;

    private SymmetricKeyPair keyPair;

    /**
     * @param algorithm The encryption algorithm.
     * @param encKey The (session) encryption key.
     * @param macKey The (session) MAC key.
     * @param initialCounter The initial message counter.
     */
    private SecureChannel(final EncryptionAlgorithm algorithm, final SymmetricKey encKey, final SymmetricKey macKey,
                         final byte[] initialCounter) {
        this(algorithm, encKey, macKey, null, null, initialCounter);
    }

    /**
     * @param algorithm The encryption algorithm.
     * @param encKey The (session) encryption key.
     * @param macKey The (session) MAC key.
     * @param pairEncKey The optional encryption key of the key pair.
     * @param pairMacKey The optional MAC key of the key pair.
     * @param initialCounter The initial message counter.
     */
    public SecureChannel(final EncryptionAlgorithm algorithm, final SymmetricKey encKey, final SymmetricKey macKey,
                         final SymmetricKey pairEncKey, final SymmetricKey pairMacKey, final byte[] initialCounter) {
        // The zero-filled array of one block is passed as the starting value to the parent
        // messenger.
        super(encKey, macKey, true, new byte[algorithm.blockSize()]);
        this.algorithm = algorithm;
        // sessionData keeps the starting counter so that reset() can restore it after
        // messageCounter has advanced.
        this.sessionData = ArrayUtils.copy(initialCounter);
        this.messageCounter = ArrayUtils.copy(initialCounter);

        // The key pair is created only when both keys are given; one key alone is dropped.
        if (pairEncKey != null && pairMacKey != null) {
            this.keyPair = new SymmetricKeyPair(pairEncKey, pairMacKey);
        }
    }

    private boolean hasKeyPair() {
        return keyPair != null;
    }

    /**
     * Create session with keys derived from the authentication randoms.
     *
     * @param algorithm The encryption algorithm.
     * @param hashAlgorithm The algorithm to use for hashing.
     * @param authRandoms The authentication randoms.
     * @return The created session instance.
     */
    public static SecureChannel createSession(final EncryptionAlgorithm algorithm, final HashAlgorithm hashAlgorithm,
                                                     final AuthRandoms authRandoms) {
        final KeyDerivationResult keyDerivation = deriveKeys(algorithm, hashAlgorithm, authRandoms);

        // The initial counter is the first half block of the ICC random followed by the first half
        // block of the IFD random; with a 16-byte block that is 8 + 8 bytes.
        final byte[] macInitValue = concatHalves(authRandoms.getRandomIfd(), authRandoms.getRandomIcc(),
                                                    algorithm.blockSize());

        return new SecureChannel(algorithm, keyDerivation.encryptionKey(),
                                        keyDerivation.macKey(), macInitValue);
    }

    /**
     * Derive keys.
     *
     * @param algorithm          The encryption algorithm.
     * @param hashAlgorithm      The algorithm to use for hashing.
     * @param authenticateRandom The authentication rnd values.
     * @return KeyDerivationResult instance.
     */
    public static KeyDerivationResult deriveKeys(final EncryptionAlgorithm algorithm,
                                                         final HashAlgorithm hashAlgorithm,
                                                         final AuthRandoms authenticateRandom) {
        final FluentOutputStream out = new FluentOutputStream();
        int counter = 1;

        // Keeps hashing until the output holds two keys' worth of bytes; with a 20-byte SHA-1
        // digest and a 16-byte key that takes two rounds (40 bytes), with SHA-256 one round (32
        // bytes).
        while (out.size() < (algorithm.keySize() * 2)) {

            // The round counter is a single byte after three zero bytes, so it wraps past 255,
            // which only a key size needing hundreds of digests would reach.
            final byte[] extData = new FluentOutputStream()
                                            .write(ZERO_PREFIX)
                                            .write((byte) counter++)
                                            .write(Arrays.copyOf(authenticateRandom.getRandomPicc(), algorithm.keySize() / 2))
                                            .write(Arrays.copyOf(authenticateRandom.getRandomPcd(), algorithm.keySize() / 2))
                                            .write(algorithm.algorithmId())
                                            .write(algorithm.algorithmId())
                                            .write(authenticateRandom.getRandomIcc())
                                            .write(authenticateRandom.getRandomIfd())
                                            .toByteArray();
            final Digest digest = createHash(hashAlgorithm);
            digest.update(extData, 0, extData.length);

            final byte[] result = new byte[digest.getDigestSize()];
            digest.doFinal(result, 0);
            out.write(result);
        }

        // Only the first 32 bytes are used whatever keySize is: bytes 0-15 become the encryption
        // key and 16-31 the MAC key.
        final byte[] fullKeyKey = out.toByteArray();
        final byte[] encKeyBytes = Arrays.copyOfRange(fullKeyKey, 0, DERIVED_KEY_LENGTH);
        final byte[] macKeyBytes = Arrays.copyOfRange(fullKeyKey, DERIVED_KEY_LENGTH, DERIVED_KEY_LENGTH * 2);

        final SymmetricKey encKey = new SymmetricKeyBc(algorithm, encKeyBytes);
        final SymmetricKey macKey = new SymmetricKeyBc(algorithm, macKeyBytes);

        return new KeyDerivationResult(encKey, macKey);
    }

    /**
     * @param algorithm the hash algorithm, see HashAlgorithm
     * @return a digest for the given algorithm
     */
    public static Digest createHash(final HashAlgorithm algorithm) {
        switch (algorithm) {
            case SHA_1:
                return new SHA1Digest();
            case SHA_256:
                return new SHA256Digest();
            default: throw new SeosException("Hash algorithm not supported: " + algorithm);
        }
    }

    public static long bytesToLong(final byte[] bytes) {
        return ByteBuffer.wrap(bytes).getLong();
    }

    public static byte[] longToBytes(final long l) {
        return ByteBuffer.allocate(LONG_BYTES).putLong(l).array();
    }

    @Override
    public SecureApduFrame wrapCommand(final ApduCommand headerCmd, final byte[] plaindata, final Byte le) {
        final SecureDataObject cryptogram = SecureDataObject.of(ResponseTag.CRYPTOGRAM, encrypt(plaindata));
        final SecureDataObject le2 = SecureDataObject.ofLength(ResponseTag.LENGTH_EXPECTED);

        final byte[] cmdData = new FluentOutputStream().write(cryptogram.getEncoded())
                                    .write(le2.getEncoded()).toByteArray();

        final SecureDataObject mac = new SecureDataObject(ResponseTag.MAC, encodeCommand(headerCmd.getHeader(), cmdData));

        HexUtils.toHex(plaindata);

        return new SecureApduFrame(cryptogram, le2, mac);
    }

    public byte[] getMessageCounter() {
        return ArrayUtils.copy(messageCounter);
    }

    public void setMessageCounter(final byte[] messageCounter) {
        this.messageCounter = ArrayUtils.copy(messageCounter);
    }

    /**
     * Adds incremental value to current counter. For instance: 06 E1 00 00 00 00 00 00 00 00 6f 1a becomes
     * 06 E1 00 00 00 00 00 00 00 00 6f 1b.
     * @param num The amount in which to increase the counter.
     */
    public void incrementCounter(final int num) {
        // Only the last 8 bytes are treated as a big-endian long; leading bytes never change, and
        // a counter shorter than 8 bytes gives a negative offset and fails.
        final int lengthOfCounterInBytes = 8;
        int offset = messageCounter.length - lengthOfCounterInBytes;
        // Adding past Long.MAX_VALUE wraps to negative without error, as Java long arithmetic
        // does.
        final byte[] c = longToBytes(bytesToLong(Arrays.copyOfRange(messageCounter, offset, offset + 8)) + num);
        System.arraycopy(c, 0, messageCounter, offset, c.length);
    }

    @Override
    public void applyKekProtection(final KekProtected kekProtected) {
        // Without a key pair the object is left unprotected and no error is raised.
        if (hasKeyPair()) {
            kekProtected.protect(keyPair);
        }
    }

    @Override
    public void setKeyPair(final SymmetricKeyPair keyPair) {
        // A null argument keeps the current key pair instead of clearing it.
        if (keyPair != null) {
            this.keyPair = keyPair;
        }
    }

    @Override
    public void verifyResponse(final SecureApduFrame responseSeos, final StatusWord sw) {
        final byte[] mac = responseSeos.getField(ResponseTag.MAC).getValue();
        // The MAC is checked before the status word, and checking it moves the counter and state
        // to RESPONSE even when it then fails.
        MacVerifier.verify(encodeResponse(responseSeos.getBodyBytes()), mac);

        // verify status word
        final SecureDataObject field = responseSeos.getField(ResponseTag.STATUS_WORD);
        final StatusWord encSw = (field != null) ? StatusWord.parse(field.getValue()) : null;

        // A missing secured status word is treated like a mismatch.
        if (encSw == null || !encSw.equals(sw)) {
            throw new SeosException("Secured status word does not match plain SW, " +
                    "secured: " + ((encSw != null) ? encSw.toHexString() : "null") +
                    ", plain: " + sw.toHexString());
        }
    }

    @Override
    public SessionEstablishmentResult getSessionEstablishmentResult() {
        SymmetricKey encrKeyPairKey = null;
        SymmetricKey macKeyPairKey = null;
        if (keyPair != null) {
            encrKeyPairKey = keyPair.encryptionKey();
            macKeyPairKey = keyPair.macKey();
        }

        return new SessionEstablishmentResult(algorithm,
                new KeyDerivationResult(getEncryptionKey(), getMacKey(), encrKeyPairKey, macKeyPairKey),
                sessionData);
    }

    /**
     * Transition code.
     * @param stateTo The state to which to change.
     * @return The number to add to the message counter for that state transition.
     * @throws IllegalArgumentException If stateTo is INITIALIZED.
     */
    public int transitionCode(final SessionState stateTo) {
        int cnt = 0;
        if (stateTo == SessionState.INITIALIZED) {
            throw new IllegalArgumentException("Can't go to INITIALIZED state");
        } else if (state == SessionState.INITIALIZED) {
            cnt++;
            if (stateTo == SessionState.RESPONSE) {
                cnt++;
            }
        } else {
            cnt++;
            // staying in the same state skips the other state
            if (state == stateTo) {
                cnt++;
            }
        }
        return cnt;
    }

    @Override
    public void reset() {
        // Returns the counter to its starting value; keys and key pair are kept.
        messageCounter = ArrayUtils.copy(sessionData);
        state = SessionState.INITIALIZED;
    }

    public void setState(final SessionState state) {
        this.state = state;
    }

    public SessionState getState() {
        return state;
    }

    @Override
    public byte[] encodeCommand(final byte[] commandData, final byte[] cryptogram) {
        // The counter must advance before the MAC input is built, and the state is set only after
        // the step is computed, because transitionCode reads the old state.
        incrementCounter(transitionCode(SessionState.COMMAND));
        state = SessionState.COMMAND;
        final byte[] macInput = new FluentOutputStream().write(messageCounter)
                .write(macWithPadding(commandData)).write(macWithPadding(cryptogram)).toByteArray();
        return MacVerifier.addMac(computeCmac(macInput));
    }

    @Override
    public byte[] encodeResponse(final byte[] cryptogram) {
        // Same ordering as encodeCommand: a response MAC check also advances the counter, so
        // verifying the same response twice gives a different MAC.
        incrementCounter(transitionCode(SessionState.RESPONSE));
        state = SessionState.RESPONSE;
        final byte[] macInput = new FluentOutputStream().write(messageCounter).write(macWithPadding(cryptogram)).toByteArray();
        return MacVerifier.addMac(computeCmac(macInput));
    }

    /**
     * Pads the data to a multiple of the block size; data that already fills
     * whole blocks gets a full block of padding.
     *
     * @param frameDataToMac The data to be padded.
     * @return The padded data.
     */
    private byte[] macWithPadding(final byte[] frameDataToMac) {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(frameDataToMac, 0, frameDataToMac.length);
        // Padding is always at least one byte: 20 bytes with a 16-byte block gets 12 bytes, 32
        // bytes gets a full 16.
        int padding = algorithm.blockSize();
        if (frameDataToMac.length % algorithm.blockSize() != 0) {
            padding = algorithm.blockSize() - (frameDataToMac.length % algorithm.blockSize());
        }
        final byte[] dfts = new byte[padding];
        // The padding bytes are filled by the MAC helper rather than left as zeros.
        cbcMac.addPadding(dfts, 0);
        data.write(dfts, 0, dfts.length);
        return data.toByteArray();
    }

    /**
     * Concatenates the first blockSize / 2 bytes of the second array with the first blockSize / 2 bytes
     * of the first array.
     * @param first The "first" array, its leading half block ends the result.
     * @param second The "second" array, its leading half block starts the result.
     * @param blockSize The block size.
     * @return The concatenated array.
     */
    public static byte[] concatHalves(final byte[] first, final byte[] second, final int blockSize) {
        final FluentOutputStream out = new FluentOutputStream();
        return out.write(Arrays.copyOf(second, blockSize / 2)).write(Arrays.copyOf(first, blockSize / 2)).toByteArray();
    }

}
