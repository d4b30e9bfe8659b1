package app.ble.session;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.assaabloy.mobilekeys.api.ble.util.GattErrors;
import com.assaabloy.seos.access.internal.util.HexUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// A GATT callback that throws when a read, write, service discovery or MTU change reports a failed status.
public class GattEventLogger extends BluetoothGattCallback {
    private static final Logger logger = LoggerFactory.getLogger(GattEventLogger.class);

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (logger.isTraceEnabled()) {
            GattErrors.connectionStateToString(newState);
            GattErrors.gattConnectionStatusToMessage(status);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (logger.isTraceEnabled()) {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnGattError(status, TextCodec.decodeSimple("", '3', '\u0004'));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (logger.isTraceEnabled()) {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnGattError(status, TextCodec.decodeText("", '\n', '\t', '\u0002'));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (logger.isTraceEnabled()) {
            HexUtils.toHex(characteristic.getValue());
            GattErrors.gattStatusToMessage(status);
        }
        throwOnGattError(status, TextCodec.decodeSimple("", '\r', '\u0005'));
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (logger.isTraceEnabled()) {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnGattError(status, TextCodec.decodeSimple("", '\u009d', '\u0003'));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (logger.isTraceEnabled()) {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnGattError(status, TextCodec.decodeSimple("", 'k', '\u0001'));
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        if (logger.isTraceEnabled()) {
            GattErrors.gattStatusToMessage(status);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (logger.isTraceEnabled()) {
            GattErrors.gattStatusToMessage(status);
        }
        throwOnGattError(status, TextCodec.decodeSimple("", '\r', '\u0003'));
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        if (logger.isTraceEnabled()) {
            GattErrors.gattStatusToMessage(status);
        }
    }

    private void throwOnGattError(int status, String type) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            if (logger.isErrorEnabled()) {
                GattErrors.gattStatusToMessage(status);
            }
            throw new ProtocolException(TextCodec.decodeSimple("", '\u00c1', '\u0001') + type
                    + TextCodec.decodeSimple("", '$', '\u0005') + status
                    + TextCodec.decodeSimple("", '\u001b', '\u0004')
                    + GattErrors.gattStatusToMessage(status)
                    + TextCodec.decodeSimple("", '\u00f8', '\u0002'), false);
        }
    }
}
