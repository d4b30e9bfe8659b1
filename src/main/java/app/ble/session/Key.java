package app.ble.session;

/**
 * A key of the card runtime (JavaCard's Key): its size, its type byte and a readiness check.
 */
public interface Key {

    void reset();

    short getBlockSize();

    byte getState();

    boolean isReady();
}
