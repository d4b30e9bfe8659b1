/*
 * Holds a privacy keyset as raw bytes: a 16-byte encryption key, a 16-byte MAC key and an optional
 * KEK pair, with no flag that makes the pair mandatory. Key arrays go through ArrayUtils.copy when
 * stored and again in the getters. keys wraps them as SymmetricKeyBc for the given algorithm. The
 * nested Parser rebuilds an instance holding only the encryption and MAC keys from keyset data
 * read back from the card.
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

public class PlainPrivacyKeysetObject extends SymmetricKeysetObject<PrivacyKeysetFlags> {

    private final byte[] encryptionKey;
    private final byte[] macKey;
    private final byte[] kekEncKey;
    private final byte[] kekMacKey;

    public PlainPrivacyKeysetObject(final KeyNumber keyNumber, final PrivacyKeysetFlags keysetFlags, final byte[] encryptionKey, final byte[] macKey) {
        this(keyNumber, keysetFlags, encryptionKey, macKey, null, null);
    }

    public PlainPrivacyKeysetObject(final KeyNumber keyNumber, final PrivacyKeysetFlags keysetFlags, final byte[] encryptionKey, final byte[] macKey, final byte[] kekEncKey, final byte[] kekMacKey) {
        super(keyNumber, keysetFlags);

        DataValidator.length(encryptionKey, 16, "encryptionKey");
        this.encryptionKey = ArrayUtils.copy(encryptionKey);

        DataValidator.length(macKey, 16, "macKey");
        this.macKey = ArrayUtils.copy(macKey);

        // The KEK keys are not validated; either may be null, which is what the four-argument
        // constructor passes.
        this.kekEncKey = ArrayUtils.copy(kekEncKey);
        this.kekMacKey = ArrayUtils.copy(kekMacKey);
    }

    public byte[] getEncryptionKey() {
        return ArrayUtils.copy(encryptionKey);
    }

    public byte[] getMacKey() {
        return ArrayUtils.copy(macKey);
    }

    @Override
    protected List<SymmetricKey> keys(final EncryptionAlgorithm encryptionAlgorithm) {
        final List<SymmetricKey> keys = new ArrayList<>();

        // The KEK keys are placed ahead of the session keys only when both fields are non-null,
        // which gives two or four keys.
        if (kekEncKey != null && kekMacKey != null) {
            keys.add(new SymmetricKeyBc(encryptionAlgorithm, kekEncKey));
            keys.add(new SymmetricKeyBc(encryptionAlgorithm,kekMacKey));
        }

        keys.add(new SymmetricKeyBc(encryptionAlgorithm,encryptionKey));
        keys.add(new SymmetricKeyBc(encryptionAlgorithm,macKey));
        return keys;
    }

    static class Parser implements Parsable<PlainPrivacyKeysetObject> {

        @Override
        public boolean canParse(final SeosTag requestedSeosTag, final SeosTag returnedSeosTag, final byte[] rawSeosData) {
            // Matches any keyset tag whose flag data marks a privacy key; the returned tag is
            // ignored.
            return KeyNumber.isKeysetTag(requestedSeosTag) && KeysetFlags.getKeyType(rawSeosData) == KeysetFlags.KeyType.PRIVACY_KEY;
        }

        @Override
        public PlainPrivacyKeysetObject parse(final SeosTag requestedSeosTag, final SeosTag returnedSeosTag, final byte[] rawSeosData) {
            final KeyNumber keyNumber = KeyNumber.fromSeosTag(requestedSeosTag);
            final PrivacyKeysetFlags flags = PrivacyKeysetFlags.fromKeysetData(rawSeosData);
            final byte[] keyData = Arrays.copyOfRange(rawSeosData, flags.getFlagSize(), rawSeosData.length);
            final EncryptionAlgorithm alg = EncryptionAlgorithm.fromKeyData(keyData);

            // The first key-size slice after the flags is the encryption key and the second is the
            // MAC key; with a 16-byte key size these are key bytes 0-16 and 16-32. Nothing beyond
            // them is read, so a parsed object never carries KEK keys.
            final byte[] encKey = Arrays.copyOfRange(keyData, 0, alg.keySize());
            final byte[] macKey = Arrays.copyOfRange(keyData, alg.keySize(), alg.keySize() * 2);

            return new PlainPrivacyKeysetObject(keyNumber, flags, encKey, macKey);
        }

    }

}
