/*
 * Callbacks a scanner uses to report scan start, stop and each result.
 */
package app.ble.session;

public interface ScanListener {
    void onBleScanStarted();

    void onBleScanStopped();

    void onBleScanResult(PooledPacket result);
}
