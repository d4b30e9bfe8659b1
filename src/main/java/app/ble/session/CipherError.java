/*
 * Coded exception for cipher failures, declaring codes 1 to 5. The static fail always throws a new
 * instance, so code after a fail call does not run.
 */
package app.ble.session;

public class CipherError extends CodedException {

    public static final short ERROR_CODE_1 = 0x01;
    public static final short ERROR_CODE_2 = 0x02;
    public static final short ERROR_CODE_3 = 0x03;
    public static final short ERROR_CODE_4 = 0x04;
    public static final short ERROR_CODE_5 = 0x05;

    public CipherError(short errorCode) {
        super(errorCode);
    }

    public static void fail(short errorCode) {
        throw new CipherError(errorCode);
    }
}
