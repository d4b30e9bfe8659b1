/*
 * Offers two operations on data and message buffers that do nothing with their arguments: each
 * raises ShortException 0x6A81 as soon as it is called.
 */
package app.ble.session;

public class StubProcessor {


    public short processStub(byte[] data, short dataOffset, byte[] messageBuffer, short outputOffset, short messageLen, short param6, short param7, short param8) {
        ShortException.fail((short) 0x6A81);
        return 0;
    }

    public void updateStub(byte[] data, short offset, short length, byte[] messageBuffer, short outputLength, short param6, short param7, short param8) {
        ShortException.fail((short) 0x6A81);
    }
}
