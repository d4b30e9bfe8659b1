/*
 * Checked exception that keeps its code in a two-byte array from ApduSupport. getCode reads the
 * code back. setCode writes the high byte first, so setCode(0x1234) stores 0x12 then 0x34.
 */
package app.ble.session;

public class ErrorCodeException extends Exception {
    private byte[] codeBytes;

    public ErrorCodeException(short errorCode) {
        this.codeBytes = ApduSupport.allocateBytes((short) 2, (byte) 0x01);
        ByteArrayOps.writeShort(this.codeBytes, (short) 0, errorCode);
    }

    public static void throwWithCode(short code) throws ErrorCodeException {
        throw new ErrorCodeException(code);
    }

    public short getCode() {
        return ByteArrayOps.readShort(codeBytes, (short) 0);
    }

    public void setCode(short code) {
        ByteArrayOps.fill(codeBytes, (short) 0, (short) 1, (byte) (code >>> 8));
        ByteArrayOps.fill(codeBytes, (short) 1, (short) 1, (byte) code);
    }
}
