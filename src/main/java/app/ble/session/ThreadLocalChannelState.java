/*
 * Implements the same ChannelState contract per thread. Each thread gets its own buffers, Apdu
 * context, flag and value, created on the thread's first access by the inner ThreadLocal
 * subclasses, with the flag and value starting at 0. setFlag and clearFlag apply the same status 1
 * and status 2 guard, but only within a single thread, so these methods use no locking.
 */
package app.ble.session;

public class ThreadLocalChannelState implements ChannelState {
    private ThreadLocal<SensitiveBuffers> buffers = new ThreadLocalChannelState.BufferLocal();
    private ThreadLocal<Apdu> context = new ThreadLocalChannelState.ContextLocal();
    private ThreadLocal<Byte> flag = new ThreadLocalChannelState.FlagLocal();
    private ThreadLocal<Byte> value = new ThreadLocalChannelState.ValueLocal();

    public ThreadLocalChannelState() {
    }

    public byte getFlag() {
        return this.flag.get();
    }

    public void clearFlag() {
        // The stored Byte is unboxed for the comparison; clearing a flag that is already 0 raises
        // status 2.
        if (this.flag.get() == 0) {
            ShortStatusException.throwStatus2((short) 2);
        }

        this.flag.set((byte)0);
    }

    public void setValue(byte val) {
        this.value.set(val);
    }

    public void resetFlag() {
        this.flag.set((byte)0);
    }

    public void release() {
        // The context is cleared and then removed, so the thread's next getContext creates a fresh
        // Apdu through initialValue.
        this.context.get().clear();
        this.context.remove();
    }

    public byte getValue() {
        return this.value.get();
    }

    public Apdu getContext() {
        return this.context.get();
    }

    public void setFlag() {
        if (this.flag.get() != 0) {
            ShortStatusException.throwStatus2((short) 1);
        }

        this.flag.set((byte)1);
    }

    /**
     * Buffers are not removed by release, so a thread keeps the same SensitiveBuffers for as long
     * as it runs.
     */
    public SensitiveBuffers getBuffers() {
        return this.buffers.get();
    }

    /**
     * Each inner class overrides initialValue to delegate to create, which ThreadLocal calls on a
     * thread's first get or the first get after remove.
     */
    public class BufferLocal extends ThreadLocal<SensitiveBuffers> {
        public BufferLocal() {
        }

        public SensitiveBuffers create() {
            return new SensitiveBuffers();
        }

        @Override
        public SensitiveBuffers initialValue() {
            return this.create();
        }
    }

    public class ContextLocal extends ThreadLocal<Apdu> {
        public ContextLocal() {
        }

        public Apdu create() {
            return new Apdu();
        }

        @Override
        public Apdu initialValue() {
            return this.create();
        }
    }

    /**
     * The flag and the value both begin at 0 in every thread, so the first setFlag in a thread
     * succeeds.
     */
    public class FlagLocal extends ThreadLocal<Byte> {
        public FlagLocal() {
        }

        public Byte create() {
            return (byte)0;
        }

        @Override
        public Byte initialValue() {
            return this.create();
        }
    }

    public class ValueLocal extends ThreadLocal<Byte> {
        public ValueLocal() {
        }

        public Byte create() {
            return (byte)0;
        }

        @Override
        public Byte initialValue() {
            return this.create();
        }
    }
}
