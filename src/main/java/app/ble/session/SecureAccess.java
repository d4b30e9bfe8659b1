package app.ble.session;

/**
 * Reads and writes its data through a byte buffer.
 *
 */
public interface SecureAccess extends Key {
    public byte readByte(final byte[] dst, final short dstOffset);

    public void writeBytes(final byte[] src, final short srcLength);
}
