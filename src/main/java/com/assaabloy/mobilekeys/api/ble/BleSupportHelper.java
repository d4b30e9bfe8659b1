/*
 * Static checks of the device's Bluetooth LE support: hardware features, adapter state, runtime
 * permissions and, optionally, whether an LE advertiser is available. Each method takes a Context
 * and queries system services or the package manager on every call; the class keeps no state.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BleSupportHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(BleSupportHelper.class);

    private BleSupportHelper() {}

    /**
     * Returns the adapter's state constant, or -1 when the device reports no Bluetooth adapter.
     */
    public static int getBleAdapterState(final Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        return adapter != null ? adapter.getState() : -1;
    }

    public static boolean hardwareSupportsBle(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean hasBlePermission(final Context context) {
        boolean hasPermissions = true;
        // The non-short-circuit & makes every permission get checked even after one fails; at this
        // step either coarse or fine location is enough.
        hasPermissions = hasPermissions & (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION));
        hasPermissions = hasPermissions & hasPermission(context, Manifest.permission.BLUETOOTH);
        hasPermissions = hasPermissions & hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN);
        // From Android 10 on, fine location is required by itself, so coarse location alone no
        // longer passes.
        if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            hasPermissions = hasPermissions & hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return hasPermissions;
    }

    /**
     * On Marshmallow and later this checks the app's own grant; on earlier versions it uses
     * checkCallingOrSelfPermission. 0 is PackageManager.PERMISSION_GRANTED.
     */
    public static final boolean hasPermission(final Context context, final String permission) {
        return VERSION.SDK_INT >= VERSION_CODES.M ?
                context.checkSelfPermission(permission) == 0 :
                context.checkCallingOrSelfPermission(permission) == 0;
    }

    public static boolean isBleEnabled(final Context context) {
        return isBleEnabled(context, false);
    }

    /**
     * Returns false without the BLUETOOTH permission, with no adapter, or with the adapter off;
     * with checkAdvertiser set it also requires Lollipop or later and a non-null LE advertiser. A
     * SecurityException from the advertiser lookup keeps the adapter result, while one thrown
     * anywhere else gives false.
     */
    public static boolean isBleEnabled(final Context context, final boolean checkAdvertiser) {
        try {
            final boolean hasBluetoothPermission = hasPermission(context, Manifest.permission.BLUETOOTH);
            if (!hasBluetoothPermission) {
                return false;
            }
            final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            final BluetoothAdapter adapter = bluetoothManager.getAdapter();
            boolean bleEnabled = adapter != null && adapter.isEnabled();
            if (!hasBluetoothPermission || !bleEnabled) {
                bleEnabled = false;
            } else if (checkAdvertiser) {
                try {
                    // The version check short-circuits, so getBluetoothLeAdvertiser is not called
                    // below Lollipop.
                    bleEnabled = VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && adapter.getBluetoothLeAdvertiser() != null;
                } catch (SecurityException e) {
                    // advertiser cannot be checked, keep the adapter state
                }
            }
            return bleEnabled;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Same result as hardwareSupportsBle; permissions and adapter state play no part.
     */
    public static boolean supportsBle(final Context context) {
        return true && hardwareSupportsBle(context);
    }

    public static boolean supportsGyro(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }
}
