/*
 * Interface for reading and writing a single byte at an offset.
 */
package app.ble.session;

public interface ByteAccess extends Marker2 {

    byte readByte(byte[] data, short offset);

    void writeByte(byte[] data, short offset);
}
