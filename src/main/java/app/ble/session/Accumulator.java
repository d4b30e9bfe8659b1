package app.ble.session;

import java.math.BigInteger;

/**
 * Holds one key component (a big number or a raw key value) as unsigned big-endian bytes, filled
 * from and copied out to byte ranges. Reading before a value is set fails with code 2.
 */
public class Accumulator {
    private byte[] data;
    private short length;
    private boolean set;
    private final byte memoryType;

    public Accumulator() {
        this((byte) 0);
    }

    /**
     * memoryType is the array kind the value is kept in (see ApduSupport.allocateBytes).
     */
    public Accumulator(byte memoryType) {
        this.memoryType = memoryType;
    }

    /**
     * Replaces the value with length bytes taken from buffer at offset.
     */
    public void update(byte[] buffer, short offset, short length) {
        byte[] copy = ApduSupport.allocateBytes(length, memoryType);
        ByteArrayOps.copy(buffer, offset, copy, (short) 0, length);
        store(copy);
    }

    public void setValue(BigInteger value) {
        byte[] bytes = value.toByteArray();
        // Drops the sign byte BigInteger adds in front of a value whose top bit is set.
        if (bytes.length > 1 && bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
            bytes = trimmed;
        }
        store(bytes);
    }

    public void setValue(byte[] value) {
        store(value.clone());
    }

    /**
     * Copies the value to buffer at offset and returns its length in bytes.
     */
    public short finish(byte[] buffer, short offset) {
        checkSet();
        ByteArrayOps.copy(data, (short) 0, buffer, offset, length);
        return length;
    }

    /**
     * The value as a non-negative number.
     */
    public BigInteger getValue() {
        checkSet();
        return new BigInteger(1, data);
    }

    /**
     * A copy of the value in a new array of the given kind.
     */
    public byte[] getValue(byte arrayType) {
        checkSet();
        byte[] copy = ApduSupport.allocateBytes(length, arrayType);
        ByteArrayOps.copy(data, (short) 0, copy, (short) 0, length);
        return copy;
    }

    public boolean isSet() {
        return set;
    }

    /**
     * Wipes the value; isSet() is false until a new one is stored.
     */
    public void reset() {
        if (data != null) {
            ByteArrayOps.fill(data, (short) 0, (short) data.length, (byte) 0);
        }
        data = null;
        length = 0;
        set = false;
    }

    private void store(byte[] value) {
        reset();
        data = value;
        length = (short) value.length;
        set = true;
    }

    private void checkSet() {
        if (!set) {
            CipherError.fail((short) 2);
        }
    }
}
