/*
 * Coded exception for decode failures; fail always throws a new instance with the given code.
 */
package app.ble.session;

public class DecodeError extends CodedException {

    public static final short ERROR_CODE_6 = 0x01;

    public DecodeError(short errorCode) {
        super(errorCode);
    }

    public static void fail(short errorCode) {
        throw new DecodeError(errorCode);
    }
}
