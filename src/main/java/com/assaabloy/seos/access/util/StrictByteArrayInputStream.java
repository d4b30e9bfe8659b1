package com.assaabloy.seos.access.util;

import java.io.ByteArrayInputStream;

/**
 * Wrapper class for the {@link ByteArrayInputStream} class which requires all reads to return the full amount requested
 * resulting in an exception if all bytes of a read were not available.
 */
public class StrictByteArrayInputStream {

    private final ByteArrayInputStream input;

    /**
     * Private so instances can only be built from a byte array, which keeps all reads within that
     * fixed buffer.
     */
    private StrictByteArrayInputStream(final ByteArrayInputStream input) {
        super();
        this.input = input;
    }

    /**
     * Creates an instance of the class using a byte array.
     * 
     * @param buffer the byte array used as the data to the {@link ByteArrayInputStream}.
     */
    public StrictByteArrayInputStream(final byte[] buffer) {
        // A null buffer throws NullPointerException here.
        this(new ByteArrayInputStream(buffer));
    }


    /**
     * Returns the number of bytes which can be read or skipped without blocking.
     * 
     * @return the number of bytes which can be read or skipped.
     * 
     * @see ByteArrayInputStream#available()
     */
    public int available() {
        return input.available();
    }

    /**
     * Returns the byte value read.
     * 
     * @return the byte value as a normal int.
     * @throws ArrayIndexOutOfBoundsException if the end of the stream has been reached.
     */
    public int read() {
        // Returns 0..255 for a byte and -1 at the end. Reaching the end is turned into an
        // exception instead of returning -1.
        int byteValue = input.read();
        if (byteValue == -1) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return byteValue;
    }

    /**
     * Reads from the stream and returns a byte array of the given length.
     * 
     * @param byteCount the number of bytes to read.
     * 
     * @return the byte array of the given length with the requested content from the stream.
     * @throws ArrayIndexOutOfBoundsException if the requested length cannot be fulfilled by the remaining data in the
     *         stream.
     */
    public byte[] read(final int byteCount) {
        // A negative byteCount throws NegativeArraySizeException. A zero count returns an empty
        // array.
        byte[] output = new byte[byteCount];
        // ByteArrayInputStream returns -1 at the end when byteCount is positive. Both that and a
        // short read are less than byteCount, so both throw. The stream position still advances
        // past the partial bytes.
        if (byteCount > 0 && input.read(output, 0, byteCount) < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return output;
    }

    /**
     * Skip a number of bytes from the current position.
     * 
     * @param byteCount the number of bytes to skip.
     * 
     * @return this stream
     * @throws ArrayIndexOutOfBoundsException if the requested count cannot be fulfilled by the remaining data in the
     *         stream.
     * 
     * @see ByteArrayInputStream#skip(long)
     */
    public StrictByteArrayInputStream skip(final long byteCount) {
        // ByteArrayInputStream skips no more than what remains, and treats a negative count as 0.
        // A negative request therefore never equals the result and throws.
        long actualSkipCount = input.skip(byteCount);

        // A short skip still moves the position to the end before this exception is thrown.
        if (actualSkipCount != byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return this;
    }
}
