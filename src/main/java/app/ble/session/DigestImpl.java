/*
 * Computes a most-significant-bit-first CRC-32 over a running four-byte state kept big-endian in
 * crcState. update seeds that state, accumulate feeds bytes through it, and finish feeds the last
 * bytes. finish then complements the state, writes its four bytes to the output and zeroes it.
 */
package app.ble.session;

/**
 * Running CRC-32 (type 2 of HashEngineFactory), kept like Crc16Checksum: the four-byte state in crcState
 * is seeded through update and complemented on finish.
 */
public class DigestImpl extends HashEngineFactory {
    public static final byte CRC_LENGTH = 4;
    /**
     * Allocated through ApduSupport with type byte 2.
     */
    private byte[] crcState = ApduSupport.allocateBytes(CRC_LENGTH, (byte)2);

    @Override
    public void update(byte[] data, short offset, short length) {
        // update only loads a four-byte seed; any other length fails with code 1.
        if (length != CRC_LENGTH) {
            CipherError.fail((short)1);
        }

        ByteArrayOps.moveBytes(data, offset, this.crcState, (short)0, length);
    }

    @Override
    public short finish(byte[] data, short offset, short length, byte[] outputBuffer, short outputOffset) {
        this.accumulate(data, offset, length);
        // The complement flips every bit; a state of 0x00000000, for example, becomes 0xFFFFFFFF.
        int crc = ~readState();
        writeState(crc);
        ByteArrayOps.copy(this.crcState, (short)0, outputBuffer, outputOffset, CRC_LENGTH);
        // Zeroing means the next message starts from zero unless update seeds it again.
        ByteArrayOps.fill(this.crcState, (short)0, CRC_LENGTH, (byte)0);
        return CRC_LENGTH;
    }

    @Override
    public byte getAlgorithmId() {
        return 2;
    }

    @Override
    public void accumulate(byte[] data, short offset, short length) {
        int crc = readState();

        for (short i = offset; i < (short)(offset + length); i++) {
            // Shifting by 24 puts the byte in the top eight bits, discarding its sign extension,
            // so the byte's high bit lines up with the state's high bit.
            int current = data[i] << 24;

            for (short bit = 0; bit < 8; bit++) {
                // The polynomial is applied after the shift only when the state's top bit differs
                // from the data's top bit.
                int comparison = (crc ^ current) & 0x80000000;
                crc = crc << 1;

                if (comparison != 0) {
                    // 0x04C11DB7 is the CRC-32 polynomial of ISO 3309.
                    crc = crc ^ 0x04C11DB7;
                }

                current = current << 1;
            }
        }

        writeState(crc);
    }

    private int readState() {
        // The mask keeps a negative low half from overwriting the top sixteen bits.
        return (ByteArrayOps.readShort(this.crcState, (short)0) << 16)
                | (ByteArrayOps.readShort(this.crcState, (short)2) & 0xFFFF);
    }

    private void writeState(int crc) {
        ByteArrayOps.writeShort(this.crcState, (short)0, (short)(crc >> 16));
        ByteArrayOps.writeShort(this.crcState, (short)2, (short)crc);
    }
}
