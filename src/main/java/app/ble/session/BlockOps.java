/*
 * Interface of six reads and writes on a byte array at an offset. The reads return short values
 * and the writes take a length.
 */
package app.ble.session;

public interface BlockOps {

    short readShort(byte[] data, short offset);

    void writeBytes(byte[] data, short offset, short length);

    short readLong(byte[] data, short offset);

    short readLength(byte[] data, short offset);

    void writeRange(byte[] data, short offset, short length);

    void writeChunk(byte[] data, short offset, short length);
}
