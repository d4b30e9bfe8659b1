/*
 * Parses length-prefixed advertising records from a byte array: a length byte, a type byte, then
 * length minus one data bytes.
 */
package app.ble.session;

import java.io.ByteArrayInputStream;

public class FrameInputStream extends ByteArrayInputStream {
    public FrameInputStream(byte[] data) {
        super(data);
    }

    public AdvertisingData readObject() {
        int length = read();
        // A zero length byte or end of stream (-1) yields null.
        if (length <= 0) {
            return null;
        }
        int dataType = read();
        byte[] data = new byte[length - 1];
        int red = read(data, 0, data.length);
        // A record cut short by the end of the array yields null.
        if (red >= data.length) {
            return new AdvertisingData((byte) dataType, data);
        }
        return null;
    }
}
