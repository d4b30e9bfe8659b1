package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.internal.util.HexUtils;

/**
 * A BER-TLV tag of one or two bytes, held as an int: 0x86 is a one byte tag, 0xDF47 a two byte tag
 * whose first byte has all five tag number bits set and whose second byte is the tag number.
 */
public final class SeosTag {

    /**
     * Bit 6 of the first tag byte, set for a constructed data object.
     */
    private static final int CONSTRUCTED_BIT = 0x20;

    private static final int TAG_NUMBER_FILTER = 0x1F;

    private static final int TWO_BYTE_TAG_NUMBER_FILTER = 0x7F;

    private static final int ONE_BYTE_MAX = 0xFF;

    private final int tag;

    public SeosTag(final int tag) {
        this.tag = tag;
    }

    private boolean isTwoByteTag() {
        return tag > ONE_BYTE_MAX;
    }

    /**
     * @return the tag as an int, for example 0xFF41
     */
    public int tag() {
        return tag;
    }

    /**
     * The tag number without class and constructed bits: the low five bits of a one byte tag, or
     * the second byte of a two byte tag. 0x81 and 0xDF01 both give 1.
     *
     * @return the tag number
     */
    public int tagNumber() {
        return isTwoByteTag() ? tag & TWO_BYTE_TAG_NUMBER_FILTER : tag & TAG_NUMBER_FILTER;
    }

    /**
     * The tag with the constructed bit of its first byte cleared, so the primitive and constructed
     * forms of one tag give the same value: 0xFF6E gives 0xDF6E.
     *
     * @return the tag without the constructed bit
     */
    public int tagClearConstructed() {
        return isTwoByteTag() ? tag & ~(CONSTRUCTED_BIT << 8) : tag & ~CONSTRUCTED_BIT;
    }

    /**
     * @return the encoded bytes of {@link #tagClearConstructed()}
     */
    public byte[] tagDataClearedConstructed() {
        return encode(tagClearConstructed());
    }

    /**
     * @return the encoded tag, one or two bytes
     */
    public byte[] toBytes() {
        return encode(tag);
    }

    /**
     * @return the encoded tag as hex, like DF47
     */
    public String toHexString() {
        return HexUtils.toHex(toBytes());
    }

    private static byte[] encode(final int value) {
        if (value > ONE_BYTE_MAX) {
            return new byte[]{(byte) (value >> 8), (byte) value};
        }
        return new byte[]{(byte) value};
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SeosTag && ((SeosTag) other).tag == tag;
    }

    @Override
    public int hashCode() {
        return tag;
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
