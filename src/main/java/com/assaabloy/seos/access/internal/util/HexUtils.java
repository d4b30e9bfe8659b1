package com.assaabloy.seos.access.internal.util;

/**
 * Utility class for converting between byte arrays and hexadecimal strings.
 */
public final class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private static final int RADIX = 16;

    private HexUtils() {
        // no one should be able to instantiate this class
    }

    /**
     * Converts bytes to an upper case hex string.
     * @param bytes bytes to convert
     * @return hex string, or null for null input
     */
    public static String toHex(final byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (final byte value : bytes) {
            builder.append(HEX_DIGITS[(value >> 4) & 0x0F]).append(HEX_DIGITS[value & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * Converts a single byte to a two character hex string.
     * @param value byte to convert
     * @return hex string
     */
    public static String toHex(final byte value) {
        return toHex(new byte[]{value});
    }

    /**
     * Converts a hex string to bytes. White space between the digits is ignored, so "1F40 0A" and
     * "1F400A" give the same bytes.
     * @param hex hex string, upper or lower case
     * @return bytes, or null for null input
     */
    public static byte[] toBytes(final String hex) {
        if (hex == null) {
            return null;
        }

        final String digits = hex.replaceAll("\\s", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string must have an even number of digits: " + hex);
        }

        final byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            final int high = Character.digit(digits.charAt(2 * i), RADIX);
            final int low = Character.digit(digits.charAt(2 * i + 1), RADIX);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Invalid hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
