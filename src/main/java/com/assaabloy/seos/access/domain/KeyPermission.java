/*
 * Converts between a key permission and its one-byte wire form, in which bit 7 is the global flag,
 * bit 6 is the optional flag and the low five bits hold the key reference. fromData decodes a byte
 * into an immutable instance. dataReferenceQualifier builds the byte back: the key number supplies
 * the reference for the global setting, and then the optional bit is applied. equals and hashCode
 * compare the same three fields.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.BitOperation;
import com.assaabloy.seos.access.internal.util.DataValidator;

public final class KeyPermission implements Permission {
    /**
     * Masks the key reference, so bits 5 to 7 never reach KeyNumber.fromKeyRef.
     */
    private static final byte FIVE_BIT_FILTER =  0x1F;
    private static final int GLOBAL_FLAG = 7;
    private static final int OPTIONAL_FLAG = 6;

    private final KeyNumber keyNumber;
    private final boolean globalKey;
    private final boolean optional;

    public KeyPermission(KeyNumber keyNumber, boolean globalKey, boolean optional) {
        DataValidator.notNull(keyNumber, "keyNumber");

        this.keyNumber = keyNumber;
        this.globalKey = globalKey;
        this.optional = optional;
    }

    /**
     * For example, 0x43 (0100 0011) gives optional true from bit 6, global false from bit 7, and
     * key reference 0x03 from the low five bits.
     */
    static KeyPermission fromData(byte data) {
        boolean optional = BitOperation.isBitSet(data, OPTIONAL_FLAG);
        boolean globalKey = BitOperation.isBitSet(data, GLOBAL_FLAG);
        byte keyReference = (byte) (data & FIVE_BIT_FILTER);
        KeyNumber keyNumber = KeyNumber.fromKeyRef(keyReference);
        return new KeyPermission(keyNumber, globalKey, optional);
    }

    @Override
    public byte dataReferenceQualifier() {
        // The global flag is passed to the key number to form the base reference byte, and setBit
        // then forces bit 6 to match the optional flag.
        byte keyReference = keyNumber.keyReference(globalKey);
        return BitOperation.setBit(keyReference, OPTIONAL_FLAG, optional);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        KeyPermission that = (KeyPermission) obj;

        // The key numbers are compared by identity, which matches here because keyNumber()
        // documents KeyNumber as an enum.
        return globalKey == that.globalKey && optional == that.optional
                && keyNumber == that.keyNumber;

    }

    @Override
    public int hashCode() {
        // This hash combines the same three fields that equals compares, so equal permissions hash
        // alike.
        int result = keyNumber.hashCode();
        result = 31 * result + (globalKey ? 1 : 0);
        result = 31 * result + (optional ? 1 : 0);
        return result;
    }

    public boolean isGlobalKey() {
        return globalKey;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Returns the keynumber.
     * @return an enum of type {@code KeyNumber}.
     */
    public KeyNumber keyNumber() {
        return keyNumber;
    }

    @Override
    public String toString() {
        return "KeyPermission{" +
                "keyNumber=" + keyNumber +
                ", globalKey=" + globalKey +
                ", optional=" + optional +
                '}';
    }
}
