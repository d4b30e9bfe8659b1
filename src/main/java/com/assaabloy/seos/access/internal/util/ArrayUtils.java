package com.assaabloy.seos.access.internal.util;

import java.util.Arrays;

/**
 * Utility class for manipulating arrays.
 */
public final class ArrayUtils {

    private ArrayUtils() { }

    /**
     * Creates a shallow copy of the provided byte array.
     * @param array array to copy
     * @return copy of the array
     */
    public static byte[] copy(final byte[] array) {
        if (array == null) {
            return null;
        }

        // Null input returns null instead of throwing. The copy has the same length and content
        // but shares nothing with the caller's array.
        return Arrays.copyOf(array, array.length);
    }

    /**
     * Creates a shallow copy of the provided byte array of arrays.
     * @param array array to copy
     * @return copy of the array
     */
    public static byte[][] copy(final byte[][] array) {
        if (array == null) {
            return null;
        }

        // Only the outer array is new; the inner byte arrays are still shared with the original,
        // so changing one changes both.
        return Arrays.copyOf(array, array.length);
    }
}
