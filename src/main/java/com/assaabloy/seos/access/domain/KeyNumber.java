package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.BitOperation;

/**
 * Number of a keyset in an ADF or the GDF. The key reference sent in APDUs carries the number in
 * its low five bits and the global flag in bit 7; the keyset data object of key n has tag 0xDF00
 * plus n.
 */
public enum KeyNumber {
    KEY_0,
    KEY_1,
    KEY_2,
    KEY_3,
    KEY_4,
    KEY_5,
    KEY_6,
    KEY_7,
    KEY_8,
    KEY_9,
    KEY_10,
    KEY_11,
    KEY_12,
    KEY_13,
    KEY_14,
    KEY_15,
    KEY_16,
    KEY_17,
    KEY_18,
    KEY_19,
    KEY_20,
    KEY_21,
    KEY_22,
    KEY_23,
    KEY_24,
    KEY_25,
    KEY_26,
    KEY_27,
    KEY_28,
    KEY_29,
    KEY_30,
    KEY_31;

    private static final int KEY_REFERENCE_FILTER = 0x1F;

    private static final int GLOBAL_FLAG = 7;

    private static final int KEYSET_TAG_BASE = 0xDF00;

    private final SeosTag seosTag;

    KeyNumber() {
        this.seosTag = new SeosTag(KEYSET_TAG_BASE + ordinal());
    }

    /**
     * @param keyReference a key reference; the flag bits above the low five are ignored
     * @return the key number of the reference
     */
    public static KeyNumber fromKeyRef(final byte keyReference) {
        return values()[keyReference & KEY_REFERENCE_FILTER];
    }

    /**
     * @param seosTag a keyset tag
     * @return the key number whose keyset has that tag
     */
    public static KeyNumber fromSeosTag(final SeosTag seosTag) {
        if (!isKeysetTag(seosTag)) {
            throw new IllegalArgumentException("Not a keyset tag: " + seosTag.toHexString());
        }
        return values()[seosTag.tag() - KEYSET_TAG_BASE];
    }

    /**
     * @param seosTag any tag
     * @return true if the tag is the keyset tag of a key number
     */
    public static boolean isKeysetTag(final SeosTag seosTag) {
        final int offset = seosTag.tag() - KEYSET_TAG_BASE;
        return offset >= 0 && offset < values().length;
    }

    /**
     * @param global whether the reference addresses the global (GDF) key
     * @return the key reference: the key number, with bit 7 set for a global key
     */
    public byte keyReference(final boolean global) {
        return BitOperation.setBit(BitOperation.asByte(ordinal()), GLOBAL_FLAG, global);
    }

    /**
     * @return the tag of this key's keyset data object
     */
    public SeosTag seosTag() {
        return seosTag;
    }
}
