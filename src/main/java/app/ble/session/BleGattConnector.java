/*
 * Specialises GattConnection by opening the GATT link through the platform connectGatt call, and
 * passes every constructor argument to the superclass unchanged.
 */
package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;

public class BleGattConnector extends GattConnection {

	public BleGattConnector(Context context, LooperHandle looperHandle, Map<Integer, ? extends UuidPair> uuidPairs, SessionListener2 listener, BleGattCallbackRegistry callbackRegistry, BleGattCallbackRegistry options) {
		super(context, looperHandle, uuidPairs, listener, callbackRegistry, options);
	}

	@Override
	public BluetoothGatt connectToDevice(BluetoothDevice bluetoothDevice, GattEventLogger bluetoothGattCallback) {
		// The auto-connect flag and the transport both come from the superclass's GATT options,
		// and the given logger serves as the GATT callback.
		return bluetoothDevice.connectGatt(getContext(), getGattOptions().autoConnect(), bluetoothGattCallback, getGattOptions().transportFlags());
	}
}
