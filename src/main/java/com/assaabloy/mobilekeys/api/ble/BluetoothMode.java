/*
 * Names which BLE roles a mode turns on, central, peripheral or both, exposed as two public flags.
 */
package com.assaabloy.mobilekeys.api.ble;

public enum BluetoothMode {
    CENTRAL(true, false), PERIPHERAL(false, true), DUAL(true, true);

    public final boolean central;
    public final boolean peripheral;

    BluetoothMode(boolean central, boolean peripheral) {
        this.central = central;
        this.peripheral = peripheral;
    }
}
