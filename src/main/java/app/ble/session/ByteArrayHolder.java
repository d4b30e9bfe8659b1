/*
 * Wraps a byte array and returns that same reference from getData.
 */
package app.ble.session;

public class ByteArrayHolder implements DataSource {
    private byte[] data;

    public ByteArrayHolder(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
