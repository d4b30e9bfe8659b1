package app.ble.session;

/**
 * Thrown when a system service is asked for under a type that has no known service name.
 */
public class UnknownTypeException extends IllegalArgumentException {
    public UnknownTypeException(String typeName) {
        super(typeName);
    }
}
