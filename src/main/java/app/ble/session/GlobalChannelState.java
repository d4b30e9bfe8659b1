/*
 * Keeps channel state in static fields, so every instance shares one value, one flag, one Apdu
 * context and one SensitiveBuffers. The context and the buffers are created on first request.
 * setFlag and clearFlag act as a set/clear guard: setting a flag that is already set raises status
 * 1, and clearing a flag that is already clear raises status 2.
 */
package app.ble.session;

public class GlobalChannelState implements ChannelState {
    private static byte globalValue;
    private static Apdu globalContext;
    private static byte globalFlag;
    private static SensitiveBuffers globalBuffers;

    public GlobalChannelState() {
    }

    public synchronized byte getFlag() {
        return globalFlag;
    }

    public synchronized void clearFlag() {
        if (globalFlag == 0) {
            ShortStatusException.throwStatus2((short) 2);
        }

        globalFlag = 0;
    }

    public void setValue(byte val) {
        globalValue = val;
    }

    public synchronized void resetFlag() {
        globalFlag = 0;
    }

    /**
     * getContext must have been called before this, since globalContext is only created there and
     * is null until then.
     */
    public void release() {
        globalContext.clear();
    }

    public byte getValue() {
        return globalValue;
    }

    public synchronized Apdu getContext() {
        if (globalContext == null) {
            globalContext = new Apdu();
        }

        return globalContext;
    }

    public synchronized void setFlag() {
        synchronized (GlobalChannelState.class) {
            if (globalFlag != 0) {
                ShortStatusException.throwStatus2((short) 1);
            }

            globalFlag = 1;
        }
    }

    public synchronized SensitiveBuffers getBuffers() {
        if (globalBuffers == null) {
            globalBuffers = new SensitiveBuffers();
        }

        return globalBuffers;
    }
}
