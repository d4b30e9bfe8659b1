/*
 * Interface supplying a Bluetooth LE lock scan's settings, from Android filter and settings
 * objects to timing and RSSI sensitivity.
 */
package app.ble.session;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.util.SparseArray;

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;

public interface ScanConfig {

    SparseArray<byte[]> defaultAdvertisementVendorData();

    Map<Integer, UuidPair> lockServiceCodeUuids();

    ScanMode scanMode();

    /**
     * Returns a builder, so callers can add criteria before calling build().
     */
    ScanFilter.Builder scanFilterBuilder();

    ScanSettings scanSettings();

    long scanTimeout();

    long scanCleanupInterval();

    RssiSensitivity rssiSensitivity();
}
