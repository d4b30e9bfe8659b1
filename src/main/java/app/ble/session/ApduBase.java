/*
 * Stores a key's length and type code, returned as getBlockSize and getState.
 */
package app.ble.session;

public abstract class ApduBase implements Key, KeyPairSource {
    public short length;
    public byte type;

    @Override
    public short getBlockSize() {
        return this.length;
    }

    @Override
    public byte getState() {
        return this.type;
    }
}
