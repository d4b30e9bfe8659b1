/*
 * Runs one encrypted, chunked exchange with a BLE device by turning connection, write, MTU, data
 * and timer events into calls on its collaborators. onConnected takes a CryptoChannel from the
 * config holder, starts the timers and, when a key is required, loads the chunked session key into
 * the fragment queue. onResponseSent then sends queued fragments one per call. onDataReceived
 * decodes each incoming chunk and either encrypts the next buffered chunk or, on the last chunk,
 * finishes and reports the payload; subclasses supply the sending, timeout and completion steps.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Device;
import com.assaabloy.seos.access.internal.util.HexUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseDeviceSession implements TimerController.Callback, ConnectionResult {
    private static final Logger LOG = LoggerFactory.getLogger(BaseDeviceSession.class);
    private final BleEventListener2 listener;
    private final ChunkEncoder chunkEncoder;
    private final ConfigHolder configHolder;
    private final LooperHandle looperHandle;
    private final SessionSettings sessionSettings;
    private final ChunkBuffer chunkBuffer;
    private final FragmentQueue fragmentQueue;
    private final TimerController timer;
    /**
     * Null until the first onConnected; onDataReceived, onSessionTimeout and onDisconnected call
     * it directly, so they rely on onConnected having run first.
     */
    private CryptoChannel channel;
    private boolean negotiateMtu = false;
    /**
     * Kept so a repeated onConnected can be matched by address; once it is cleared, the
     * repeat-connect check returns false while the channel stays ready.
     */
    private Device connectedDevice;

    public BaseDeviceSession(BleEventListener2 listener, ChunkEncoder encoder, ConfigHolder configHolder, LooperHandle looperHandle, SessionSettings settings, ChunkBuffer chunkBuffer, FragmentQueue fragmentQueue, TimerController timer) {
        this.listener = listener;
        this.chunkEncoder = encoder;
        this.configHolder = configHolder;
        this.looperHandle = looperHandle;
        this.sessionSettings = settings;
        this.chunkBuffer = chunkBuffer;
        this.fragmentQueue = fragmentQueue;
        this.timer = timer;
    }

    /**
     * While the channel still reports more data, the subclass sends the plain and encrypted forms
     * itself; otherwise the encrypted bytes replace the fragment queue's contents and go out
     * through onResponseSent.
     */
    private void sendNextChunk() {
        byte[] chunkPlain = chunkBuffer.nextBytes();
        byte[] chunkEncrypted = channel.encrypt(chunkPlain);
        if (channel.hasMoreData()) {
            sendEncrypted(chunkPlain, chunkEncrypted);
        } else {
            fragmentQueue.load(chunkEncrypted, getChunkEncoder());
        }
    }

    public BleEventListener2 getCallbacks() {
        return this.listener;
    }

    public abstract void handleTimeout();

    public abstract boolean isKeyRequired();

    public ChunkEncoder getChunkEncoder() {
        return this.chunkEncoder;
    }

    public FragmentQueue getFragmentQueue() {
        return this.fragmentQueue;
    }

    /**
     * Timers are cancelled first so none fires during handling; the subclass reacts before the
     * listener is told, and the channel is closed last.
     */
    public void onSessionTimeout(SessionTimeout sessionTimeout, long value) {
        String description = sessionTimeout.description;
        Long.valueOf(value);

        this.timer.cancelAll();
        handleTimeout();
        listener.onTimeout(sessionTimeout, value);
        channel.close();
    }

    public abstract void onTransferComplete();

    public CryptoChannel getChannel() {
        return this.channel;
    }

    @Override
    public boolean onConnected(Device device) {
        if (LOG.isTraceEnabled()) {
            device.address();
        }
        if (!isChannelReady()) {
            this.connectedDevice = device;
            this.negotiateMtu = this.sessionSettings.shouldNegotiateMtu();
            // The session passes itself as the timer callback, so expiries come back through
            // onExpired into onSessionTimeout.
            this.timer.initialize(this.looperHandle, this, this.sessionSettings.getConnectionTimeout(), this.sessionSettings.getDisconnectionTimeout(), this.sessionSettings.getApduTimeout(), this.sessionSettings.getApduFragmentTimeout());
            channel = configHolder.getConfig();
            timer.scheduleMtuTimer();
            if (isKeyRequired()) {
                byte[] key = channel.getSessionKey();
                fragmentQueue.load(key, this.chunkEncoder);
            }
            return true;
        }
        // Already connected: accept only the same device before any fragment was sent
        Device current = this.connectedDevice;
        // Example: the same address with the queue at index 0 and not empty returns true; a
        // different address, or a queue already past its first fragment, returns false.
        return current != null && current.address().equals(device.address()) && fragmentQueue.isFirstPending();
    }

    @Override
    public void onWriteCompleted() {
        this.timer.cancelMtuTimer();
    }

    @Override
    public boolean isChannelReady() {
        return this.channel != null && this.channel.isReady();
    }

    @Override
    public boolean hasPendingFragments() {
        return !this.fragmentQueue.isExhausted();
    }

    @Override
    public void onExpired(Object timeout, long value) {
        // The cast assumes the timer reports only SessionTimeout values; any other object throws
        // ClassCastException.
        onSessionTimeout((SessionTimeout) timeout, value);
    }

    public abstract void sendChunk(Chunk chunk);

    public TimerController getFragmenterHandle() {
        return this.timer;
    }

    public abstract void sendEncrypted(byte[] plain, byte[] encrypted);


    public SessionSettings getSessionSettings() {
        return sessionSettings;
    }

    @Override
    public void onMtuChanged(int mtu) {
        // When enabled, an MTU of 185 gives chunks of at most 182 bytes and fragments of 181
        // payload bytes; values outside 23 to 517 make setMtu throw.
        if (negotiateMtu) {
            chunkEncoder.setMtu(mtu);
        }

    }

    @Override
    public void onDisconnected() {
        timer.cancelAll();
        channel.close();
        chunkBuffer.reset();
        fragmentQueue.clear();
        connectedDevice = null;
        timer.cancelReadTimer();
    }

    @Override
    public byte[] onResponseSent() {
        byte[] sendData = null;
        // Returns null when nothing is queued; the discovery timer starts only when the chunk sent
        // is the first of a newly loaded queue.
        if (hasPendingFragments()) {
            boolean localIsFirstPending = fragmentQueue.isFirstPending();
            Chunk chunk = fragmentQueue.next();
            sendChunk(chunk);
            if (localIsFirstPending) {
                timer.scheduleDiscoveryTimer();
            }
            sendData = chunk.getBytes();
            listener.onCommandWritten(sendData);
        }

        return sendData;
    }

    @Override
    public void onDataReceived(byte[] payload) {

        // Before the channel is ready, payloads arriving while it still has more data are dropped
        // without reaching the listener or the decoder.
        if (!channel.isReady()) {
            if (channel.hasMoreData()) {
                if (LOG.isTraceEnabled()) {
                    HexUtils.toHex(payload);
                }
                return;
            }
            channel.getSessionKey();
        }

        if (LOG.isTraceEnabled()) {
            HexUtils.toHex(payload);
        }
        listener.onPayloadReceived(payload);
        timer.cancelRssiTimer();
        Chunk chunk = chunkEncoder.decode(payload);
        // A last chunk stops the discovery timer, lets the subclass finish, forgets the device and
        // hands the chunk payload to the listener.
        if (chunk.isLast()) {
            timer.cancelDiscoveryTimer();
            ApduResponse response = new ApduResponse(chunk.getPayload());
            response.setPayload(sessionSettings.getEotPayload());
            onTransferComplete();
            connectedDevice = null;
            listener.onResult(chunk.getPayload());
        } else {
            chunkBuffer.accept(chunk);
            // When the buffer has more to send, the next chunk is encrypted and queued; otherwise
            // the RSSI timer is scheduled instead.
            if (chunkBuffer.hasMore()) {
                timer.cancelDiscoveryTimer();
                sendNextChunk();
            } else {
                timer.scheduleRssiTimer();
            }
        }
    }
}
