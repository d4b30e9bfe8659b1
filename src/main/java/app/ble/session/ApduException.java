/*
 * Wraps a short error code in ErrorCodeException; the no-argument constructor uses 0, and
 * throwError throws a new instance.
 */
package app.ble.session;

public class ApduException extends ErrorCodeException {
    public static void throwError(short errorCode) throws ApduException {
        throw new ApduException(errorCode);
    }

    public ApduException() {
        this((short) 0);
    }

    public ApduException(short errorCode) {
        super(errorCode);
    }
}
