package com.assaabloy.mobilekeys.api.hce;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import app.ble.session.PermissionUtil;

/**
 * Helper methods to check if NFC is supported.
 *
 */
public class NfcSupportHelper {

    private NfcSupportHelper() {
    }

    /**
     * @param context context
     * @return <code>true</code> if the app has the <code>NFC</code> permission.
     */
    public static boolean hasNfcPermission(Context context) {
        return PermissionUtil.hasPermission(context, Manifest.permission.NFC);
    }

    /**
     * @param context context
     * @return <code>true</code> if the device has an NFC adapter and it is on/enabled.
     */
    public static boolean isNfcEnabled(Context context) {
        // Returns null on devices without NFC hardware.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        // No adapter counts as disabled rather than throwing.
        return adapter != null ? adapter.isEnabled() : false;
    }

    /**
     * @param context context
     * @return <code>true</code> if device supports HCE, the HCE service is enabled and the NFC chip is on/enabled.
     */
    public static boolean isNfcHceEnabled(Context context) {
        // Cheapest check first; the adapter lookup runs only when the HCE feature exists and the
        // HceService component is enabled.
        return supportsNfc(context) && usesHce(context) && isNfcEnabled(context);
    }

    /**
     * @param context context
     * @return true if device has hardware support for NFC host card emulation.
     */
    public static boolean supportsNfc(Context context) {
        // Checks for host card emulation specifically, not plain NFC, so a device with NFC but no
        // HCE returns false.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    private static boolean usesHce(Context context) {
        // HCE use is signalled by the enabled state of the HceService component, not by a stored
        // setting.
        return AndroidComponentUtil.isComponentEnabled(context, HceService.class);
    }
}
