/*
 * Receives a callback when a scan starts and when it stops.
 */
package com.assaabloy.mobilekeys.api.ble;

public interface ScanStateListener
{
    void onScanningStarted();

    void onScanningStopped();
}
