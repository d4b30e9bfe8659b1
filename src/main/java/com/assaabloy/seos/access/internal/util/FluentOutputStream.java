package com.assaabloy.seos.access.internal.util;

import java.io.ByteArrayOutputStream;

/**
 * A wrapper class for {@link ByteArrayOutputStream} that provides
 * a fluent interface to handling a growing data stream. All write
 * methods return a reference to this object.
 */
public class FluentOutputStream {

    private static final int BITS_IN_BYTE = 8;
    
    /**
     * DER short form encodes lengths 0..127 in a single byte.
     */
    private static final int ONE_BYTE_MAX_LENGTH = 127;
    /**
     * In the long form, the high bit marks it, and the low bits give how many length bytes follow.
     */
    private static final int DER_LENGTH_BYTE_ENCODING = 0x80;

    private ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Number of bytes in stream.
     * @return size
     */
    public int size() {
        return output.size();
    }

    /**
     * Returns the array content of this stream.
     * @return array content
     */
    public byte[] toByteArray() {
        return output.toByteArray();
    }

    /**
     * Writes a single byte to stream.
     * @param value byte to write
     * @return writer object
     */
    public FluentOutputStream write(final byte value) {
        output.write(value);
        return this;
    }

    /**
     * Writes an array of bytes to stream.
     * @param value bytes to write
     * @return self
     */
    public FluentOutputStream write(final byte[] value) {
        output.write(value, 0, value.length);
        return this;
    }

    /**
     * Writes a DER length for the buffer.
     * @param length length to encode
     * @return self
     */
    public FluentOutputStream writeLength(final int length) {
        writeLength(length, 0);
        return this;
    }

    /**
     * Writes a DER length for the buffer with limits.
     * @param length length to encode
     * @param minBytes minimum bytes for encoding
     * @return self
     */
    public FluentOutputStream writeLength(final int length, final int minBytes) {
        // 0x00 to 0x7F is same number as length
        if (length <= ONE_BYTE_MAX_LENGTH && minBytes <= 0) {
            // 0x05 is written as the single byte 05.
            write(ByteUtils.intToByte(length));
        } else {
            // length > 0x7F or minimum byte count requested, encode as long
            int buffer = length >>> BITS_IN_BYTE;
            int i;
            // Counts the bytes needed for the length, with at least minBytes. 300 needs 2 bytes,
            // written as 82 01 2C. With minBytes 2, a length of 5 gives 82 00 05.
            for (i = 1; buffer != 0 || i < minBytes; ++i) {
                buffer >>>= BITS_IN_BYTE;
            }

            // tag for long length
            write(BitOperation.asByte(i | DER_LENGTH_BYTE_ENCODING));

            // shift and output bytes that define length
            for (int shift = (i - 1) * BITS_IN_BYTE; shift >= 0; shift -= BITS_IN_BYTE) {
                // Writes the length bytes most significant first. asByte keeps only the low 8 bits
                // of each shift.
                write(BitOperation.asByte(length >> shift));
            }
        }

        return this;
    }

    /**
     * Writes an TLV with tag and value.
     * @param tag tag to write
     * @param value value to write
     * @return self
     */
    public FluentOutputStream writeTlv(final int tag, final byte[] value) {
        // The tag is written with its leading zero bytes dropped. 0x1F40 becomes {1F, 40}, and a
        // tag of 0 becomes an empty tag.
        return writeTlv(ByteUtils.trimLeadingZeros(ByteUtils.intToByteArray(tag)), value);
    }

    /**
     * Writes an TLV with tag and value.
     * @param tag tag to write
     * @param value value to write
     * @return self
     */
    public FluentOutputStream writeTlv(final byte[] tag, final byte[] value) {
        // The length is written in the shortest DER form for value.length.
        return write(tag).writeLength(value.length).write(value);
    }

}
