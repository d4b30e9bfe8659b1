/*
 * Supplies a key as a newly allocated 16-byte array on every getKey call, and resetState has
 * nothing to clear.
 */
package app.ble.session;

public class KeyProvider extends KeySource {
    public static int KEY_LENGTH;
    public static int SOME;
    public static int MORE;
    public static int THIS;

    public static int getForth() {
        return 11;
    }

    @Override
    public void resetState() {
    }

    @Override
    public byte[] getKey() {
        // A new array per call means no caller can change a key another caller holds.
        byte[] key = new byte[16];
        // This check only rewrites static counters and never affects the returned array.
        if ((((SOME + KEY_LENGTH) * KEY_LENGTH) % MORE) != THIS) {
            KEY_LENGTH = getForth();
            THIS = 79;
        }
        return key;
    }

    static {
        MORE = 2;
        KEY_LENGTH = 36;
        SOME = 1;
    }
}
