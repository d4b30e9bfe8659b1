package app.ble.session;

/**
 * Fragment transport that first sends the channel's session key to the lock.
 */
public class EncryptedConnection extends PlainConnection {

    public EncryptedConnection(BleEventListener2 listener, ChunkEncoder encoder, ConfigHolder configHolder, LooperHandle looperHandle,
                               SessionSettings settings, ChunkBuffer chunkBuffer, FragmentQueue fragmentQueue, TimerController timer) {
        super(listener, encoder, configHolder, looperHandle, settings, chunkBuffer, fragmentQueue, timer);
    }

    @Override
    public boolean isKeyRequired() {
        return true;
    }
}
