package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.ArrayUtils;
import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Container class for flags associated with an ADF keyset in AMR.
 */
public class KeysetFlags {

    protected static final int KEY_TYPE_BIT = 0;
    protected static final int CONTACT_FLAG_BIT = 1;
    protected static final int CONTACTLESS_FLAG_BIT = 2;
    protected static final int DISABLED_BIT = 6;
    protected static final int AKE_KEY_BIT = 1;
    protected static final int SECRET_KEY_FLAG = 5;
    protected static final int TWO_OCTET_FLAGS_BIT = 4;

    protected enum KeyType {
        PRIVACY_KEY(1),
        AUTHENTICATION_KEY(0),
        AUTHENTICATION_KEY_AKE(0),
        SHARED_SECRET(0);

        final int keyTypeFlag;

        KeyType(final int flag) {
            this.keyTypeFlag = flag;
        }
    }

    protected final byte[] flags;

    KeysetFlags(byte[] flags) {
        // The array is copied in and copied out in encode, so callers cannot change these flags
        // after construction.
        this.flags = ArrayUtils.copy(flags);
    }

    protected static KeyType getKeyType(byte[] flags) {
        KeyType keyType;
        // Bit 0 of the first byte has priority: a privacy key is reported even if second-byte AKE
        // or secret bits are set.
        if (BitOperation.isBitSet(flags[0], KEY_TYPE_BIT)) {
            keyType = KeyType.PRIVACY_KEY;
        }
        else if (isSetInSecondByte(flags, AKE_KEY_BIT)) {
            keyType = KeyType.AUTHENTICATION_KEY_AKE;
        }
        else if (isSetInSecondByte(flags, SECRET_KEY_FLAG)) {
            keyType = KeyType.SHARED_SECRET;
        }
        else {
            keyType = KeyType.AUTHENTICATION_KEY;
        }
        return keyType;
    }

    /**
     * Short-circuits on the two-octet bit, so a one-byte flags array never has index 1 read.
     */
    static boolean isSetInSecondByte(byte[] flags, int bit) {
        return BitOperation.isBitSet(flags[0], TWO_OCTET_FLAGS_BIT)
                && BitOperation.isBitSet(flags[1], bit);
    }

    byte[] encode() {
        return ArrayUtils.copy(flags);
    }

    /**
     * Returns the size of {@link #encode()}.
     * @return  The encoded flag size.
     */
    public int getFlagSize() {
        return flags.length;
    }
    KeyType getKeyType() {
        return getKeyType(flags);
    }

    /**
     * Returns true if contact is enabled.
     * @return  Whether contact is enabled.
     */
    public boolean isContactEnabled() {
        return BitOperation.isBitSet(flags[0], CONTACT_FLAG_BIT);
    }

    /**
     * Returns true if contactless is enabled.
     * @return  Whether contactless is enabled.
     */
    public boolean isContactlessEnabled() {
        return BitOperation.isBitSet(flags[0], CONTACTLESS_FLAG_BIT);
    }

    /**
     * Returns true if the key is disabled.
     * @return  Whether the key is disabled.
     */
    public boolean isKeyDisabled() {
        return BitOperation.isBitSet(flags[0], DISABLED_BIT);
    }

    boolean isSetInSecondByte(int bit) {
        return isSetInSecondByte(flags, bit);
    }

    /**
     * T is the concrete builder type, so chained with calls keep returning the subclass builder.
     */
    public static class Builder<T extends Builder> {
        protected Boolean contact;
        protected Boolean contactless;
        protected boolean keyDisabled = false;

        Builder() {
        }

        /**
         * contact and contactless must both be set before building; there is no default for
         * either, and an unset one fails validation.
         */
        int commonFlags(KeyType keyType) {
            DataValidator.notNull(contact, "contact");
            DataValidator.notNull(contactless, "contactless");

            int flags = 0;
            // Only bit 0 comes from the key type, so every type except PRIVACY_KEY leaves it
            // clear; other type bits must be added by subclasses.
            flags = BitOperation.setBit(flags, KEY_TYPE_BIT, keyType.keyTypeFlag);
            flags = BitOperation.setBit(flags, CONTACT_FLAG_BIT, contact);
            flags = BitOperation.setBit(flags, CONTACTLESS_FLAG_BIT, contactless);
            flags = BitOperation.setBit(flags, DISABLED_BIT, keyDisabled);
            return flags;
        }

        /**
         * Enables contact.
         * @param enabled Whether to enable contact.
         * @return  This builder.
         */
        @SuppressWarnings("unchecked")
        public T withContact(boolean enabled) {
            this.contact = enabled;
            return (T) this;
        }

        /**
         * Enables contactless.
         * @param enabled Whether to enable contactless.
         * @return  This builder.
         */
        @SuppressWarnings("unchecked")
        public T withContactless(boolean enabled) {
            contactless = enabled;
            return (T) this;
        }

        /**
         * Disables the key.
         * @return  This builder.
         */
        @SuppressWarnings("unchecked")
        public T withKeyDisabled() {
            keyDisabled = true;
            return (T) this;
        }

    }
}
