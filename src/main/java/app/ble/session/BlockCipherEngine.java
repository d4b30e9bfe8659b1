package app.ble.session;

/**
 * Holds the key that the application hands in for the key exchange of the next endpoint setup.
 */
public final class BlockCipherEngine {
    private static AkeConfig handler;

    private BlockCipherEngine() {
    }

    public static void setHandler(AkeConfig key) {
        handler = key;
    }
}
