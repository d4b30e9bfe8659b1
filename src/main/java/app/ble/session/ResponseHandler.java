package app.ble.session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseHandler extends BaseDeviceSession {

    private static final Logger logger = LoggerFactory.getLogger(ResponseHandler.class);

    public ResponseHandler(BleEventListener2 callbacks, ChunkEncoder chunkEncoder, DeviceChannel channel, LooperHandle host, BleGattCallbackRegistry callbackRegistry, SessionSettings sessionSettings, FragmentQueue fragmentsQueue, TimerController timerController) {
        super(callbacks, chunkEncoder, channel, host, callbackRegistry, sessionSettings, fragmentsQueue, timerController);
    }

    @Override
    public void startSession() {
        getFragmentQueue().loadRequest(new ApduResponse((byte) 4), getChunkEncoder());
    }

    @Override
    public void onResponse(DeviceResponse deviceResponse) {
        if (deviceResponse.isSuccess()) {
            getFragmenterHandle().complete();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onData(byte[] data, byte[] header) {
        ApduResponse response = ApduResponse.fromStatusWord(getChannel().getStatusWord());
        response.setPayload(getSessionSettings().getEotPayload());
        if (response.getCode() == 1) {
            getCallbacks().onSuccess();
        } else {
            getCallbacks().onStatusChanged(getChannel().getStatusWord());
        }
        getFragmentQueue().loadRequest(response, getChunkEncoder());
    }

    @Override
    public boolean isChunked() {
        return true;
    }
}
