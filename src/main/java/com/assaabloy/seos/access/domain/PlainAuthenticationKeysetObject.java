/*
 * Holds an authentication keyset given as raw bytes: a 16-byte encryption key, a 16-byte MAC key,
 * and an optional KEK pair that the flags can make mandatory. keys wraps each array as a
 * SymmetricKeyBc for the algorithm in use. The nested Parser rebuilds an instance from keyset data
 * read back from the card by splitting the bytes after the flags into two or four equal slices.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlainAuthenticationKeysetObject extends SymmetricKeysetObject<AuthenticationKeysetFlags> {

    private final byte[] encryptionKey;
    private final byte[] macKey;
    private final byte[] kekEncKey;
    private final byte[] kekMacKey;

    /**
     * Encryption key and mac key are converted to SymmetricKey objects using the EncryptionAlgorithm
     * passed to keys(), so the key length must match that algorithm.
     */
    public PlainAuthenticationKeysetObject(
            final KeyNumber keyNumber,
            final AuthenticationKeysetFlags keysetFlags,
            final byte[] encryptionKey,
            final byte[] macKey
    ) {
        this(keyNumber, keysetFlags, encryptionKey, macKey, null, null);
    }

    /**
     * Encryption key and mac key are converted to SymmetricKey objects using the EncryptionAlgorithm
     * passed to keys(), so the key length must match that algorithm.
     */
    public PlainAuthenticationKeysetObject(
            final KeyNumber keyNumber,
            final AuthenticationKeysetFlags keysetFlags,
            final byte[] encryptionKey,
            final byte[] macKey,
            final byte[] kekEncKey,
            final byte[] kekMacKey
    ) {
        super(keyNumber, keysetFlags);

        DataValidator.length(encryptionKey, 16, "encryptionKey");
        this.encryptionKey = ArrayUtils.copy(encryptionKey);

        DataValidator.length(macKey, 16, "macKey");
        this.macKey = ArrayUtils.copy(macKey);

        // Either KEK key may be null, which is what the four-argument constructor passes, unless
        // the flags require a static KEK.
        if (keysetFlags.isStaticKekRequired() && (kekEncKey == null || kekMacKey == null)) {
            throw new IllegalArgumentException("Static KEK required for key but KEK keys not provided");
        }

        this.kekEncKey = ArrayUtils.copy(kekEncKey);
        this.kekMacKey = ArrayUtils.copy(kekMacKey);
    }

    @Override
    protected List<SymmetricKey> keys(final EncryptionAlgorithm encryptionAlgorithm) {
        final List<SymmetricKey> keys = new ArrayList<>();

        // The KEK pair is added first, and only when both fields are non-null, so the list holds
        // either two or four keys: KEK encryption, KEK MAC, encryption, MAC.
        if (kekEncKey != null && kekMacKey != null) {
            keys.add(new SymmetricKeyBc(encryptionAlgorithm, kekEncKey));
            keys.add(new SymmetricKeyBc(encryptionAlgorithm,kekMacKey));
        }

        keys.add(new SymmetricKeyBc(encryptionAlgorithm,encryptionKey));
        keys.add(new SymmetricKeyBc(encryptionAlgorithm,macKey));
        return keys;
    }

    static class Parser implements Parsable<PlainAuthenticationKeysetObject> {

        @Override
        public boolean canParse(final SeosTag requestedSeosTag, final SeosTag returnedSeosTag, final byte[] rawSeosData) {
            // Matches any keyset tag whose flag data marks an authentication key; the returned tag
            // is not consulted.
            return KeyNumber.isKeysetTag(requestedSeosTag)
                    && KeysetFlags.getKeyType(rawSeosData) == KeysetFlags.KeyType.AUTHENTICATION_KEY;
        }

        @Override
        public PlainAuthenticationKeysetObject parse(final SeosTag requestedSeosTag, final SeosTag returnedSeosTag, final byte[] rawSeosData) {

            final KeyNumber keyNumber = KeyNumber.fromSeosTag(requestedSeosTag);
            final AuthenticationKeysetFlags flags = AuthenticationKeysetFlags.fromKeysetData(rawSeosData);
            // The key bytes start right after the flag bytes, and the algorithm, with its key
            // size, is read from those key bytes.
            final byte[] keyData = Arrays.copyOfRange(rawSeosData, flags.getFlagSize(), rawSeosData.length);
            final EncryptionAlgorithm alg = EncryptionAlgorithm.fromKeyData(keyData);

            final byte[][] keys = new byte[4][alg.keySize()];
            keys[0] = null;
            keys[1] = null;

            // With the static-KEK flag the loop starts at slot 0 and fills all four slots;
            // otherwise it starts at slot 2 and leaves the two KEK slots null. For a 16-byte key
            // size with static KEK, slots 0 to 3 take key bytes 0-16, 16-32, 32-48 and 48-64.
            // Without it, slots 2 and 3 take bytes 0-16 and 16-32.
            for (int i = 4 - (flags.isStaticKekRequired() ? 4 : 2), x = 0; i < 4; i++, x += alg.keySize()) {
                keys[i] = Arrays.copyOfRange(keyData, x, x + alg.keySize());
            }

            // Slots 2 and 3 become the encryption and MAC keys, so the constructor's 16-byte
            // length check applies to them.
            return new PlainAuthenticationKeysetObject(keyNumber, flags, keys[2], keys[3], keys[0], keys[1]);
        }

    }

}
