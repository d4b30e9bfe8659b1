/*
 * Session step that answers a device. When a transfer completes, it queues a code-4 ApduResponse.
 * It starts the read timer after a successful chunk. sendEncrypted turns the channel's status word
 * into a response that carries the getEotPayload payload, reports success or the status word, and
 * queues the response for encoding.
 */
package app.ble.session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseHandler extends BaseDeviceSession {

    private static final Logger logger = LoggerFactory.getLogger(ResponseHandler.class);

    public ResponseHandler(BleEventListener2 callbacks, ChunkEncoder chunkEncoder, ConfigHolder channel, LooperHandle host, BleGattCallbackRegistry callbackRegistry, ChunkBuffer chunkBuffer, FragmentQueue fragmentsQueue, TimerController timerController) {
        super(callbacks, chunkEncoder, channel, host, callbackRegistry, chunkBuffer, fragmentsQueue, timerController);
    }

    @Override
    public void onTransferComplete() {
        getFragmentQueue().loadRequest(new ApduResponse((byte) 4), getChunkEncoder());
    }

    @Override
    public void sendChunk(Chunk deviceResponse) {
        if (deviceResponse.isSuccess()) {
            getFragmenterHandle().scheduleReadTimer();
        }
    }

    @Override
    public void handleTimeout() {
    }

    @Override
    public void sendEncrypted(byte[] data, byte[] header) {
        ApduResponse response = ApduResponse.fromStatusWord(getChannel().getStatusWord());
        response.setPayload(getSessionSettings().getEotPayload());
        // Code 1 counts as success. Any other code passes the raw status word to onStatusChanged
        // instead.
        if (response.getCode() == 1) {
            getCallbacks().onSuccess();
        } else {
            getCallbacks().onStatusChanged(getChannel().getStatusWord());
        }
        getFragmentQueue().loadRequest(response, getChunkEncoder());
    }

    @Override
    public boolean isKeyRequired() {
        // Always true, so this step requires a key.
        return true;
    }
}
