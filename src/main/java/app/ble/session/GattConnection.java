package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GattConnection extends BleGattConnector2 {

    private final Logger log;


    @Override
    public BluetoothGatt connectToDevice(BluetoothDevice device, GattEventLogger gattLogger) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeSimple("", '\u00a2', '\u0004'));
        Intrinsics.checkParameterIsNotNull(gattLogger, TextCodec.decodeSimple("", '|', '\u0000'));
        return device.connectGatt(getContext(), getGattOptions().autoConnect(), gattLogger);
    }


    public GattConnection(Context context, LooperHandle looperHandle,

            Map<Integer, ? extends UuidPair> map,

            SessionListener2 sessionListener,

            BleGattCallbackRegistry bleGattCallbackRegistry,

            BleGattCallbackRegistry bleGattOptions) {

        super(context, looperHandle, map, sessionListener, bleGattCallbackRegistry, bleGattOptions);

        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", 'o', '\u00e7', '\u0002'));
        Intrinsics.checkParameterIsNotNull(looperHandle, TextCodec.decodeSimple("", '\u0013', '\u0001'));
        Intrinsics.checkParameterIsNotNull(map, TextCodec.decodeSimple("", '\u0004', '\u0004'));
        Intrinsics.checkParameterIsNotNull(sessionListener, TextCodec.decodeText("", 'B', '#', '\u0002'));
        Intrinsics.checkParameterIsNotNull(bleGattCallbackRegistry, TextCodec.decodeSimple("", 'H', '\u0002'));
        Intrinsics.checkParameterIsNotNull(bleGattOptions, TextCodec.decodeSimple("", 'k', '\u0000'));

        Logger logger = LoggerFactory.getLogger(GattConnection.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }

        this.log = logger;
    }

    @Override
    public boolean shouldReconnect(BluetoothGatt bluetoothGatt) {
        Intrinsics.checkParameterIsNotNull(bluetoothGatt, TextCodec.decodeSimple("", 'C', '\u0003'));

        if (!getGattOptions().shouldNegotiateMtu()) {
            return false;
        }

        int mtuValue = 517;
        Integer.valueOf(mtuValue);
        setSessionState(SessionState.REQUESTING_MTU_UPDATE);
        return bluetoothGatt.requestMtu(517);
    }

    @Override
    public void onGattError(int error) {
        ErrorHandler errorHandler = getErrorHandler();
        if (errorHandler != null) {
           errorHandler.handleGattError(error);
        }
    }

    @Override
    public void onGattStatusChanged(BluetoothGatt connection, int status) {
        Intrinsics.checkParameterIsNotNull(connection, TextCodec.decodeSimple("", '\u00a9', '\u0001'));
        if (status == -1)
            return;

        String statusString = GattErrors.connectionPriorityToString(status);
        setSessionState(SessionState.REQUEST_CONNECTION_PRIORITY);
        connection.requestConnectionPriority(status);
    }
}
