/*
 * Session transport that needs no session key. Encrypted bytes are split into the fragment queue
 * with the session's chunk encoder, and both a timeout and a finished transfer empty that queue.
 */
package app.ble.session;

/**
 * Fragment transport whose first fragment is the lock's first command, without a session key.
 */
public class PlainConnection extends BaseDeviceSession {

    public PlainConnection(BleEventListener2 listener, ChunkEncoder encoder, ConfigHolder configHolder, LooperHandle looperHandle,
                           SessionSettings settings, ChunkBuffer chunkBuffer, FragmentQueue fragmentQueue, TimerController timer) {
        super(listener, encoder, configHolder, looperHandle, settings, chunkBuffer, fragmentQueue, timer);
    }

    @Override
    public boolean isKeyRequired() {
        return false;
    }

    @Override
    public void handleTimeout() {
        getFragmentQueue().clear();
    }

    @Override
    public void onTransferComplete() {
        getFragmentQueue().clear();
    }

    @Override
    public void sendChunk(Chunk chunk) {
        // The chunk argument is not used here.
        getFragmenterHandle().cancelReadTimer();
    }

    @Override
    public void sendEncrypted(byte[] plain, byte[] encrypted) {
        // The plain bytes are ignored; only the encrypted form is fragmented.
        getFragmentQueue().load(encrypted, getChunkEncoder());
    }
}
