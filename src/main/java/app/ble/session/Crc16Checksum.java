/*
 * Computes a bitwise, most-significant-bit-first CRC-16 with polynomial 4129 (0x1021), keeping the
 * running register in a 2-byte state array. update loads a 2-byte starting value, accumulate folds
 * in data, and finish folds in the last data. finish then writes the complemented register to the
 * output and zeroes the state, so the next run starts from 0 unless update seeds it again.
 */
package app.ble.session;

public class Crc16Checksum extends HashEngineFactory {
    public static final byte CRC_LENGTH = 2;
    private byte[] crcState = ApduSupport.allocateBytes((short)2, (byte)2);

    @Override
    public void update(byte[] data, short offset, short length) {
        // The seed must be exactly the 2-byte register; any other length reports error code 1.
        if (length != 2) {
            CipherError.fail((short)1);
        }

        ByteArrayOps.moveBytes(data, offset, this.crcState, (short)0, length);
    }

    @Override
    public short finish(byte[] data, short offset, short length, byte[] outputBuffer, short outputOffset) {
        this.accumulate(data, offset, length);
        // The result is the bitwise complement of the register; for example, a register of 0x0000
        // is emitted as 0xFFFF.
        short crc = (short)~ByteArrayOps.readShort(this.crcState, (short)0);
        ByteArrayOps.writeShort(this.crcState, (short)0, crc);
        ByteArrayOps.copy(this.crcState, (short)0, outputBuffer, outputOffset, (short)2);
        ByteArrayOps.fill(this.crcState, (short)0, (short)2, (byte)0);
        return 2;
    }

    @Override
    public byte getAlgorithmId() {
        return 1;
    }

    public void computeCrc16(byte[] data, short offset, short length) {
        short crc = ByteArrayOps.readShort(this.crcState, (short)0);

        for (short i = offset; i < (short)(offset + length); i++) {
            // Shifting the byte into the high 8 bits lets each data bit be compared with the
            // register's top bit; sign extension is dropped by the short cast.
            short current = (short)(data[i] << 8);

            for (short bit = 0; bit < 8; bit++) {
                // 32768 masks bit 15; when the register's top bit differs from the data bit, the
                // polynomial is XORed in after the shift.
                short comparison = (short)((crc ^ current) & 32768);
                crc = (short)(crc << 1);

                if (comparison != 0) {
                    crc = (short)(crc ^ 4129);
                }

                current = (short)(current << 1);
            }
        }

        ByteArrayOps.writeShort(this.crcState, (short)0, crc);
    }

    @Override
    public void accumulate(byte[] data, short offset, short length) {
        this.computeCrc16(data, offset, length);
    }
}
