package app.ble.session;

/**
 * Holds a 20-second default timeout in milliseconds, visible only inside this class.
 */
public final class TimeoutDefaults {

    private static final long DEFAULT_TIMEOUT_MS = 20000;

}
