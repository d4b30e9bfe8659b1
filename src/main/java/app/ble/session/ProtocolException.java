package app.ble.session;

/**
 * Exception to indicate a protocol error
 */
public class ProtocolException extends RuntimeException {
    private final boolean retryable;

    public ProtocolException(String msg) {
        this(msg, true);
    }

    /**
     * Creates an exception to indicate a protocol error
     *
     * @param msg       human readable information about the error
     * @param retryable true if the request may be retried, else false
     */
    public ProtocolException(String msg, boolean retryable) {
        super(msg);
        this.retryable = retryable;
    }

    /**
     * @return true if the request may be retried, else false
     */
    public boolean isRetryable() {
        return this.retryable;
    }
}
