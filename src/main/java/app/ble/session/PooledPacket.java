/*
 * Keeps a shared, lock-guarded free list of packet objects linked through next. obtain pops a
 * pooled instance or allocates a new one, then fills it with a copy of the caller's bytes. recycle
 * pushes an instance back onto the list. getData also hands back a copy, so callers never share
 * the stored array.
 */
package app.ble.session;

import java.util.Arrays;

public class PooledPacket {
    private static int poolSize;
    private static PooledPacket sPool;
    private static final Object sPoolLock;
    public PooledPacket next;

    static {
        sPoolLock = new Object();
    }

    private PooledPacket() {
    }

    public static PooledPacket obtain(String key, int index, byte[] data, long timestamp) {
        PooledPacket packet;
        synchronized (sPoolLock) {
            if (sPool != null) {
                packet = sPool;
                sPool = packet.next;
                packet.next = null;
                // Cleared so that a reused packet can be recycled again.
                packet.inPool = false;
                poolSize--;
            } else {
                packet = new PooledPacket();
            }
        }
        packet.key = key;
        packet.index = index;
        packet.data = Arrays.copyOf(data, data.length);
        packet.timestamp = timestamp;
        return packet;
    }

    private String key;
    private int index;
    private byte[] data;
    private long timestamp;
    private boolean inPool;

    public String getKey() {
        return this.key;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public byte[] getData() {
        return Arrays.copyOf(this.data, this.data.length);
    }

    public boolean isInPool() {
        return this.inPool;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Marks the packet as pooled even when the list already holds 20 and the packet is dropped.
     * The inPool check makes a second recycle a no-op.
     */
    public void recycle() {
        synchronized (sPoolLock) {
            if (!this.inPool) {
                this.data = null;
                this.index = 0;
                this.key = null;
                this.inPool = true;

                if (poolSize < MAX_POOL_SIZE) {
                    this.next = sPool;
                    sPool = this;
                    poolSize++;
                }
            }
        }
    }

    private static final int MAX_POOL_SIZE = 20;



}
