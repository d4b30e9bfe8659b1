/*
 * Runnable that puts the given controller into Bluetooth peripheral mode, but only when NFC host
 * card emulation is off, Bluetooth LE is on, and the controller's central side reports it is
 * ready.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.BluetoothMode;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;

public final class PeripheralModeStarter implements Runnable {
    public final ReaderController controller;

    public PeripheralModeStarter(ReaderController c) {
        controller = c;
    }

    @Override
    public final void run() {
        // If any of the three checks fails, run returns without touching the controller, so the
        // current mode stays as it was.
        if (!NfcSupportHelper.isNfcHceEnabled(ReaderController.getContext(controller))) {
            if (BleSupportHelper.isBleEnabled(ReaderController.getContext(controller))) {
                if (ReaderController.getCentralController(controller).isReady()) {
                    controller.activateMode(BluetoothMode.PERIPHERAL);
                    controller.enterMode(BluetoothMode.PERIPHERAL, false);
                }
            }
        }
    }
}
