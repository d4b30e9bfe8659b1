/*
 * Abstract cipher offering update, doFinal, reset and queries for its algorithm and block size.
 * create reports a true flag through CipherError code 3 and otherwise returns a BlockCipherAdapter
 * for the mode.
 */
package app.ble.session;

public abstract class CipherEngine {
    public static final short OFFSET_20 = 20;
    public static final byte MODE_1 = 1;
    public static final byte MODE_3 = 3;
    public static final byte MODE_4 = 4;
    public static final byte MODE_2 = 2;

    public static final CipherEngine create(byte mode, boolean flag) {
        if (flag) {
            CipherError.fail((short) 3);
        }
        return new BlockCipherAdapter(mode);
    }

    public abstract void update(byte[] data, short offset, short length);

    public abstract byte getAlgorithm();

    public abstract short doFinal(byte[] data, short offset, short length, byte[] output, short outputOffset);

    public abstract void reset();

    public abstract byte getBlockSize();
}
