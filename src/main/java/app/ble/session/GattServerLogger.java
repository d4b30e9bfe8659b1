package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;

import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.seos.access.internal.util.HexUtils;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GattServerLogger extends BluetoothGattServerCallback {

    private final Logger log;

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeSimple("", '\u00fd', '\u0003'));
        Intrinsics.checkParameterIsNotNull(characteristic, TextCodec.decodeSimple("", '\u00bc', '\u0001'));

        Integer.valueOf(requestId);
        Integer.valueOf(offset);
    }


    @Override
    public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeSimple("", '\u00d7', '\u0003'));
        Intrinsics.checkParameterIsNotNull(characteristic, TextCodec.decodeText("", '\u00aa', '\u00b2', '\u0001'));
        Intrinsics.checkParameterIsNotNull(value, TextCodec.decodeSimple("", '\u00b2', '\u0005'));

                Integer.valueOf(requestId);
                Boolean.valueOf(preparedWrite);
                Boolean.valueOf(responseNeeded);
                Integer.valueOf(offset);
                HexUtils.toHex(value);
    }

    @Override
    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeText("", 'G', '\u00a3', '\u0002'));

        String address = device.getAddress();
        String stateName = GattErrors.connectionStateToString(newState);
        GattErrors.gattConnectionStatusToMessage(status);
    }

    @Override
    public void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattDescriptor descriptor) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeText("", '\f', '\u00fc', '\u0001'));
        Intrinsics.checkParameterIsNotNull(descriptor, TextCodec.decodeSimple("", '9', '\u0005'));

        Integer.valueOf(requestId);
        Integer.valueOf(offset);
    }

    @Override
    public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeSimple("", '\u00b0', '\u0004'));
        Intrinsics.checkParameterIsNotNull(descriptor, TextCodec.decodeText("", '\u00ec', '7', '\u0001'));
        Intrinsics.checkParameterIsNotNull(value, TextCodec.decodeText("", '\u00e8', '\u0013', '\u0002'));

        Integer.valueOf(requestId);
        Boolean.valueOf(preparedWrite);
        Boolean.valueOf(responseNeeded);
        Integer.valueOf(offset);
    }


    @Override
    public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeSimple("", '\u0091', '\u0003'));

        Integer.valueOf(requestId);
        Boolean.valueOf(execute);
    }


    @Override
    public void onNotificationSent(BluetoothDevice device, int status) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeText("", '\u001c', '\r', '\u0003'));

        String statusMsg = GattErrors.gattStatusToMessage(status);
    }

    @Override
    public void onServiceAdded(int status, BluetoothGattService service) {
        Intrinsics.checkParameterIsNotNull(service, TextCodec.decodeSimple("", '6', '\u0004'));

        String statusMsg = GattErrors.gattStatusToMessage(status);
    }



    public GattServerLogger() {
        Logger logger = LoggerFactory.getLogger(GattServerLogger.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }

        this.log = logger;
    }
}
