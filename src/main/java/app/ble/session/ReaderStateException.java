/*
 * Unchecked, message-only exception, so callers need not declare it.
 */
package app.ble.session;

public class ReaderStateException extends RuntimeException {

    public ReaderStateException(String message) {
        super(message);
    }
}
