package app.ble.session;

/**
 * State shared by key and cipher contexts: a block size, a state byte and a readiness check.
 */
public interface Context2 {

    void reset();

    short getBlockSize();

    byte getState();

    boolean isReady();
}
