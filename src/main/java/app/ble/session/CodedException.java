package app.ble.session;

/**
 * Card-runtime exception with a short error code; base of CipherError and DecodeError.
 */
public class CodedException extends StatusBase {
    public CodedException(short errorCode) {
        super(errorCode);
    }
}
