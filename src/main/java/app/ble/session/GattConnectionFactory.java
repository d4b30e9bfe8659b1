package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class GattConnectionFactory extends BleGattConnector {
    /**
     * Constructor for gatt connection factory
     *
     * @param gattOptions GATT options, which are used while connection is established, e.g. autoConnect, transport, physical flags
     */
    public GattConnectionFactory(final Context context, final LooperHandle settings, final Map<Integer, ? extends UuidPair> gattUuids, final SessionListener2 eventListener, final BleGattCallbackRegistry callbackRegistry, final BleGattCallbackRegistry gattOptions)
    {
        super(context, settings, gattUuids, eventListener, callbackRegistry, gattOptions);
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", '\u00a8', '\u0002'));
        Intrinsics.checkParameterIsNotNull(settings, TextCodec.decodeSimple("", 'z', '\u0005'));
        Intrinsics.checkParameterIsNotNull(gattUuids, TextCodec.decodeText("", 'M', '\u00af', '\u0001'));
        Intrinsics.checkParameterIsNotNull(eventListener, TextCodec.decodeText("", '=', '\u001e', '\u0001'));
        Intrinsics.checkParameterIsNotNull(callbackRegistry, TextCodec.decodeSimple("", '\u00c4', '\u0003'));
        Intrinsics.checkParameterIsNotNull(gattOptions, TextCodec.decodeText("", '3', '\u00b8', '\0'));
    }

    @Override // app.ble.session.BleGattConnector
    public BluetoothGatt connectToDevice(BluetoothDevice device, GattEventLogger gattEventLogger)
    {
        Intrinsics.checkParameterIsNotNull(device, TextCodec.decodeSimple("", '\u001d', '\0'));
        Intrinsics.checkParameterIsNotNull(gattEventLogger, TextCodec.decodeSimple("", 'A', '\u0001'));
        return device.connectGatt(getContext(), getGattOptions().autoConnect(), gattEventLogger, getGattOptions().transportFlags(), getGattOptions().physicalFlags());
    }
}
