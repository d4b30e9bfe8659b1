/*
 * Stores a reference value of up to capacity bytes and checks candidates against it. It keeps a
 * one-byte attempt counter and a validated flag in one-element arrays. The counter starts at
 * padValue and drops by one on each verify while above zero. It returns to padValue on a match or
 * after appendBytes. At zero, verify returns false for any non-empty input.
 */
package app.ble.session;

public class BufferedBlock implements CryptoStatus {

    private static final byte FLAG_TRUE = 0x01;
    private static final byte FLAG_FALSE = 0x00;

    private byte[] buffer;
    private byte length;
    private byte capacity;
    private byte padValue;
    private byte[] lastByte;
    private boolean[] flag;


    /**
     * Both arguments must be at least 1, otherwise DecodeError 0x01 is raised. Until appendBytes
     * runs, a match needs capacity bytes equal to the zero-filled buffer.
     */
    public BufferedBlock(byte padValue, byte capacity) {
        if (padValue < 0x01 || capacity < 0x01) {
            DecodeError.fail((short) 0x01);
        }

        this.buffer = new byte[capacity];
        this.length = capacity;
        this.capacity = capacity;
        this.padValue = padValue;
        this.lastByte = new byte[0x01];
        this.appendPad();
        this.flag = ApduSupport.allocateFlags((short) 0x01, (byte) 0x01);
        this.setFlag(false);
    }

    private void rollbackLast() {
        ByteArrayOps.fill(this.lastByte, (short) 0, (short) 1, (byte) (this.lastByte[0] - 1));
    }

    private void appendPad() {
        ByteArrayOps.fill(this.lastByte, (short) 0, (short) 1, padValue);
    }

    /**
     * Acts only after a successful verify, while reset2 always refills the counter and clears the
     * flag.
     */
    @Override
    public void reset() {
        if (isReady()) {
            this.reset2();
        }
    }

    /**
     * Refills the counter and clears the flag, so a new value starts a fresh round. A length above
     * capacity raises DecodeError 0x01.
     */
    public void appendBytes(byte[] data, short offset, byte length) {
        if (length > this.capacity) {
            DecodeError.fail((short) 0x01);
        }

        ByteArrayOps.copy(data, offset, this.buffer, (short) 0, (short) length);
        this.length = length;
        this.lastByte[0] = this.padValue;
        this.setFlag(false);
    }


    public boolean getFlag() {
        return flag[0];
    }

    @Override
    public boolean isReady() {
        return getFlag();
    }

    /**
     * Example with padValue 3: a wrong try leaves the counter at 2. A matching try then lowers it
     * to 1, sets the flag and restores it to 3.
     */
    @Override
    public boolean verify(byte[] inputData, short offset, byte length) {
        this.setFlag(false);
        boolean lastByteMatch = false;

        // a zero counter rejects the input; otherwise the counter is decremented before comparing
        if (this.getStatus() == 0) {
            lastByteMatch = true;
        } else {
            this.rollbackLast();
        }

        if (length > 0x00) {
            byte lastInputByte = inputData[(short) ((offset + length) - 1)];

            if (length != this.length || lastByteMatch) {
                return false;
            }
        }

        if (ByteArrayOps.compareBytes(inputData, offset, this.buffer, (short) 0x00, length) == 0x00 && length == this.length) {
            this.setFlag(true);
            this.appendPad();
            return true;
        }

        return false;
    }

    public void setFlag(boolean value) {
        this.flag[0] = value;
    }

    @Override
    public byte getStatus() {
        return this.lastByte[0];
    }

    public void reset2() {
        this.appendPad();
        this.setFlag(false);
    }
}
