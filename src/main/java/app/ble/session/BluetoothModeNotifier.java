/*
 * Forwards Bluetooth mode changes and resets to at most one registered listener; each notify call
 * reads the field once and does nothing while no listener is set, so notifications sent before
 * setListener or after clearListener are dropped.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.BluetoothMode;

import kotlin.jvm.internal.Intrinsics;

public class BluetoothModeNotifier {

    private BluetoothModeNotifier.ModeListener listener;

    public final void notifyModeChanged(BluetoothMode mode, BluetoothMode modeA) {
        Intrinsics.checkParameterIsNotNull(mode, TextCodec.decodeSimple("", (char)115, (char)3));
        Intrinsics.checkParameterIsNotNull(modeA, TextCodec.decodeText("", (char)110, (char)53, (char)0));
        // Copying the field to a local keeps the null check and the call on the same listener even
        // if the field is cleared in between.
        BluetoothModeNotifier.ModeListener currentListener = this.listener;
        if(currentListener != null) {
            currentListener.onModeChanged(mode, modeA);
        }

    }

    public final void setListener(BluetoothModeNotifier.ModeListener listener) {
        // A new listener replaces the previous one; only one is ever held.
        Intrinsics.checkParameterIsNotNull(listener, TextCodec.decodeSimple("", (char)219, (char)0));
        this.listener = listener;
    }

    public final void notifyReset() {
        BluetoothModeNotifier.ModeListener currentListener = this.listener;
        if(currentListener != null) {
            currentListener.onReset();
        }

    }

    public final void clearListener() {
        this.listener = null;
    }

    public interface ModeListener {

        void onModeChanged(BluetoothMode mode, BluetoothMode modeA);

        void onReset();
    }
}
