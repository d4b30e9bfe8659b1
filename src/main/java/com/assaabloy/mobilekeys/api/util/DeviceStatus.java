/*
 * Reports whether BLE and NFC can be used on this device. Hardware support is sampled once, when
 * the object is built. The enabled and permission checks ask the helpers again on every call, and
 * the ready-to-go methods combine all three checks.
 */
package com.assaabloy.mobilekeys.api.util;

import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.hce.NfcSupportHelper;

public class DeviceStatus
{
    private final boolean deviceSupportsBle;

    private final boolean deviceSupportsHce;

    /**
     * Support is cached here, so a later change in support is not seen until a new DeviceStatus is
     * created.
     */
    public DeviceStatus(Context context)
    {
        this.deviceSupportsBle = BleSupportHelper.supportsBle(context);
        this.deviceSupportsHce = NfcSupportHelper.supportsNfc(context);
    }

    public boolean bluetoothEnabled(Context context)
    {
        return BleSupportHelper.isBleEnabled(context);
    }

    public boolean bluetoothPermitted(Context context)
    {
        return BleSupportHelper.hasBlePermission(context);
    }

    public boolean bluetoothReadyToGo(Context context)
    {
        // Short-circuits: when BLE is unsupported, neither the enabled check nor the permission
        // helper is called.
        return deviceSupportsBle && bluetoothEnabled(context) && bluetoothPermitted(context);
    }

    public boolean nfcEnabled(Context context)
    {
        return NfcSupportHelper.isNfcEnabled(context);
    }

    public boolean nfcPermitted(Context context)
    {
        return NfcSupportHelper.hasNfcPermission(context);
    }

    public boolean nfcReadyToGo(Context context)
    {
        // Same order as the Bluetooth check, using the NFC support value cached from
        // NfcSupportHelper.supportsNfc.
        return deviceSupportsHce && nfcEnabled(context) && nfcPermitted(context);
    }

    public boolean supportsBle()
    {
        return deviceSupportsBle;
    }

    public boolean supportsNfc()
    {
        // Returns the value cached from NfcSupportHelper.supportsNfc in the constructor.
        return deviceSupportsHce;
    }
}
