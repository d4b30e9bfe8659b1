/*
 * Base for keyset objects that are stored in the AMR at keys priority. Each keyset is addressed by
 * its key number's SEOS tag and carries typed flags. The constructor starts the object with empty
 * data. An optional KEK pair can be attached with protectWithKek and is read back through
 * wrappingKeys.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Base class for keyset objects in AMR.
 */
public abstract class KeysetObject<T extends KeysetFlags>
        extends WritableSeosObjectBase {
    protected static final int KEY_SIZE = 16;

    private final KeyNumber keyNumber;
    private final T flags;
    /**
     * Stays null until protectWithKek is called.
     */
    private SymmetricKeyPair kekWrappingKeys;
    private EncryptionAlgorithm encryptionAlgorithm;

    protected KeysetObject(KeyNumber keyNumber, T flags) {
        // The ternary stops a null key number from throwing inside the super call, so the check
        // below reports it instead.
        super(keyNumber != null ? keyNumber.seosTag() : null, new byte[0], false,
                AmrObjectPriority.KEYS_PRIORITY);
        DataValidator.notNull(keyNumber, "keyNumber");
        DataValidator.notNull(flags, "flags");
        this.keyNumber = keyNumber;
        this.flags = flags;
    }

    public T getKeyFlags() {
        return flags;
    }

    /**
     * Returns the keynumber.
     * @return the keynumber.
     */
    public KeyNumber getKeyNumber() {
        return keyNumber;
    }

    /**
     * Sets the specified keyset used to protect/encrypt this keyset.
     * @param kekKeyPair The protecting keyset.
     */
    public void protectWithKek(SymmetricKeyPair kekKeyPair) {
        DataValidator.notNull(kekKeyPair, "kekKeyPair");
        kekWrappingKeys = kekKeyPair;
    }

    /**
     * Returns null if no KEK pair was ever set.
     */
    SymmetricKeyPair wrappingKeys() {
        return kekWrappingKeys;
    }
}
