package app.ble.session;

/**
 * State of the software card runtime: a flag that may be set only once until it is cleared, a byte value, the
 * APDU context and the tracked transient and persistent buffers. GlobalChannelState shares one set across all
 * threads, ThreadLocalChannelState keeps one per thread.
 */
public interface ChannelState {

    byte getFlag();

    void setFlag();

    void clearFlag();

    void resetFlag();

    byte getValue();

    void setValue(byte val);

    Apdu getContext();

    void release();

    SensitiveBuffers getBuffers();
}
