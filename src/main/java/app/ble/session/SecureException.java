package app.ble.session;

public class SecureException extends Exception {

    /**
     * Initializes an instance of {@link SecureException}.
     * 
     * @param message The message.
     */
    public SecureException(String message) {
        super(message);
    }
    
    /**
     * Initializes an instance of {@link SecureException}.
     * 
     * @param message The message.
     * @param cause The cause.
     */
    public SecureException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
