/*
 * Builds the connection processor for a session, choosing the encrypted or plain variant from the
 * flag fixed at construction. Both variants get the caller's listener, settings, looper handle and
 * callback registry. Each call also creates a new encoder, buffer, fragment queue and timer, so no
 * two processors share these helpers.
 */
package app.ble.session;

public class ProtocolFactory {

    private final boolean useEncryption;

    public ProtocolFactory(boolean useEncryption){
        this.useEncryption = useEncryption;
    }

    public ConnectionResult createProcessor(BleGattCallbackRegistry gattCallbackRegistry, BleEventListener2 receiver, LooperHandle handle, ConfigHolder sessionSettings){
        ConnectionResult processor;
        if(useEncryption) {
            processor = new EncryptedConnection(receiver,
                    new ChunkEncoder(),
                    sessionSettings,
                    handle,
                    gattCallbackRegistry,
                    new ChunkBuffer(),
                    new FragmentQueue(),
                    new TimerController());
        }
        else {
            processor = new PlainConnection(receiver,
                    new ChunkEncoder(),
                    sessionSettings,
                    handle,
                    gattCallbackRegistry,
                    new ChunkBuffer(),
                    new FragmentQueue(),
                    new TimerController());
        }
        return processor;
    }
}
