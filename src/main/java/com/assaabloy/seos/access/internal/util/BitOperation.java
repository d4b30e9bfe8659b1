package com.assaabloy.seos.access.internal.util;

/**
 * Performs bit wise operations.
 */
public final class BitOperation {

    private BitOperation() {
        // no one should be able to instantiate this class
    }

    /**
     * Converts an integer to a byte, dropping the leading bits.
     * @param value integer value
     * @return value as a byte
     */
    public static byte asByte(final int value) {
        // Keeps the low 8 bits, so 0x1FF becomes 0xFF, which reads back as -1 as a signed byte.
        return (byte) (value & 0xFF);
    }

    private static int booleanToBit(final boolean bool) {
        return (bool ? 1 : 0);
    }

    /**
     * Checks if selected bit is set.
     * @param value value to test
     * @param bit bit index
     * @return true if the selected bit is set, false if not
     */
    public static boolean isBitSet(final byte value, final int bit) {
        // Shifting a negative byte sign-extends, but masking with 0x01 still reads the requested
        // bit correctly for bit 0..7.
        return ((value >> bit) & 0x01) != 0;
    }

    /**
     * Returns a copy of the given value, but with the indicated bit set or cleared.
     *
     * @param value     the original value (not altered by this call).
     * @param bit       the bit to set or clear (must be in the range [0..7]).
     * @param booleanBit if true, the bit is set, otherwise the bit is cleared.
     * @return a copy of the given value with the indicated bit set or cleared.
     */
    public static byte setBit(final byte value, final int bit, final boolean booleanBit) {
        // The byte is sign-extended to int, bits 0..7 are set or cleared, and the cast back drops
        // the upper bits, so bit must stay within 0..7.
        return (byte) setBit(value, bit, booleanToBit(booleanBit));
    }

    /**
     * Returns a copy of the given value, but with the indicated bit set or cleared.
     *
     * @param value     the original value (not altered by this call).
     * @param bitNo     the bit to set or clear (must be in the range [0..31]).
     * @param bitValue  if true (non-zero), the bit is set, otherwise the bit is cleared.
     * @return a copy of the given value with the indicated bit set or cleared.
     */
    public static int setBit(final int value, final int bitNo, final int bitValue) {
        // Java masks the shift count to 5 bits, so bitNo 32 acts like bitNo 0 rather than failing.
        final int bit = 1 << bitNo;
        // Any non-zero bitValue sets the bit; only exactly zero clears it.
        return bitValue == 0 ? (value & ~bit) : (value | bit);
    }

    /**
     * Returns a copy of the given value, but with the indicated bit set or cleared.
     *
     * @param value     the original value (not altered by this call).
     * @param bitNo     the bit to set or clear (must be in the range [0..31]).
     * @param bit       if true, the bit is set, otherwise the bit is cleared.
     * @return a copy of the given value with the indicated bit set or cleared.
     */
    public static int setBit(final int value, final int bitNo, final boolean bit) {
        return setBit(value, bitNo, booleanToBit(bit));
    }

}
