package com.assaabloy.seos.access.internal.util;

import java.nio.ByteBuffer;

/**
 * Utility class for converting byte arrays to other byte content formats.
 */
public final class ByteUtils {

    private static final int SHORT_BYTE_ARRAY_LENGTH = 2;

    private static final int INT_BYTE_ARRAY_LENGTH = 4;

    private static final int LONG_BYTE_ARRAY_LENGTH = 8;

    private ByteUtils() {
        // no one should be able to instantiate this class
    }

    /**
     * Transforms a byte array to a short.
     * @param byteArray byte array to transform
     * @return result as a short
     */
    public static short byteArrayToShort(final byte[] byteArray) {
        byte[] normalizedArray = byteArray;
        // A one-byte input is read as the low byte with a zero high byte, so {0x05} gives 5. An
        // empty array throws ArrayIndexOutOfBoundsException. For longer arrays only the first two
        // bytes are read, big-endian.
        if (byteArray.length < SHORT_BYTE_ARRAY_LENGTH) {
            normalizedArray = new byte[SHORT_BYTE_ARRAY_LENGTH];
            normalizedArray[0] = 0;
            normalizedArray[1] = byteArray[0];
        }

        return ByteBuffer.wrap(normalizedArray).getShort();
    }

    /**
     * Transforms an int to a byte dropping the leading bits.
     * @param value integer to be converted as a byte
     * @return converted value
     */
    public static byte intToByte(final int value) {
        return (byte) (value & 0xff);
    }

    /**
     * Transforms an int to a byte array.
     * @param value integer to be converted to a byte array
     * @return transformed value
     */
    public static byte[] intToByteArray(final int value) {
        // ByteBuffer defaults to big-endian, so 0x0102 gives {00, 00, 01, 02}.
        return ByteBuffer.allocate(INT_BYTE_ARRAY_LENGTH).putInt(value).array();
    }

    /**
     * Merges two byte arrays into one.
     * @param redFirst first byte array
     * @param redNext next byte array
     * @return merged result
     */
    public static byte[] join(
            final byte[] redFirst,
            final byte[] redNext) {
        // The result is redFirst followed by redNext, so lengths 2 and 3 give 5 bytes. A null
        // argument throws NullPointerException.
        final byte[] redCommand = new byte[redFirst.length + redNext.length];
        for (int i = 0; i < redCommand.length; ++i) {
            if (i < redFirst.length) {
                redCommand[i] = redFirst[i];
            } else {
                redCommand[i] = redNext[i - redFirst.length];
            }

        }
        return redCommand;
    }

    /**
     * Merges three byte arrays into one.
     * @param redFirst first byte array
     * @param redNext next byte array
     * @param redLast last byte array
     * @return merged result
     */
    public static byte[] join(
            final byte[] redFirst,
            final byte[] redNext,
            final byte[] redLast) {
        // This copies redFirst and redNext twice through the intermediate array, but the result is
        // the three arrays in order.
        return join(join(redFirst, redNext), redLast);
    }

    /**
     * Transforms a long to a byte array.
     * @param value long to be converted to a byte array
     * @return transformed value
     */
    public static byte[] longToByteArray(final long value) {
        return ByteBuffer.allocate(LONG_BYTE_ARRAY_LENGTH).putLong(value).array();
    }
    
    /**
     * Transforms a short to a byte array.
     * @param value short to be converted to a byte array
     * @return transformed value
     */
    public static byte[] shortToByteArray(final short value) {
        return ByteBuffer.allocate(SHORT_BYTE_ARRAY_LENGTH).putShort(value).array();
    }


    /**
     * Removes leading zeros from a byte array. If all bytes are zero, an empty array is returned.
     * @param array array to be trimmed
     * @return modified byte array
     */
    public static byte[] trimLeadingZeros(final byte[] array) {
        // Starting count at the full length makes an all-zero or empty array produce an empty
        // result, because no non-zero byte resets it.
        int count = array.length;

        for (int i = 0; i < array.length; ++i) {
            if (array[i] != 0) {
                count = i;
                break;
            }
        }

        // {00, 00, 9F, 40} gives count 2 and the result {9F, 40}; interior zeros are kept.
        byte[] trimmedArray = new byte[array.length - count];
        System.arraycopy(array, count, trimmedArray, 0, array.length - count);

        return trimmedArray;
    }

}
