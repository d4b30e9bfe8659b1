package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.lang.reflect.Method;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleGattConnector2 extends BleConnectorBase {

    private final Logger logger = LoggerFactory.getLogger(BleGattConnector2.class);

    public BleGattConnector2(Context context, LooperHandle looper, Map<Integer, ? extends UuidPair> uuidPairs,
                             SessionListener2 endpoint,
                             BleGattCallbackRegistry callbacks,
                             BleGattCallbackRegistry gattOptions) {
        super(context, looper, uuidPairs, endpoint, callbacks, gattOptions);
    }

    // Reflectively invokes a no-argument method on the GATT instance; any failure is ignored.
    private final void invokeHiddenGattMethod(BluetoothGatt gatt) {
        try {
            Class<? extends BluetoothGatt> gattClass = gatt.getClass();
            try {
                Method method = gattClass.getMethod(TextCodec.decodeSimple("", '\u00f8', '\u0001'));
                method.invoke(gatt);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean shouldReconnect(BluetoothGatt gatt) {
        Intrinsics.checkParameterIsNotNull(gatt, TextCodec.decodeText("", '\u0083', '\u00d4', '\u0001'));
        return false;
    }

    @Override
    public void onGattError(int error) {
        TextCodec.decodeSimple("",
        '\u0019', '\u0002');
    }

    @Override
    public BluetoothGatt connectToDevice(BluetoothDevice device, GattEventLogger gattCallback) {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeSimple("", '\u00a3', '\u0004'));
        Intrinsics.checkParameterIsNotNull(gattCallback, TextCodec.decodeText("", 'q', 'Y', '\u0003'));
        BluetoothGatt gatt = device.connectGatt(getContext(), getGattOptions().autoConnect(), gattCallback);
        Intrinsics.checkExpressionValueIsNotNull(gatt, TextCodec.decodeSimple("", '\u00ba', '\u0002'));
        invokeHiddenGattMethod(gatt);
        return gatt;
    }

    @Override
    public void onGattStatusChanged(BluetoothGatt gatt, int status) {
        Intrinsics.checkParameterIsNotNull(gatt, TextCodec.decodeSimple("", 'y', '\u0004'));
    }

}
