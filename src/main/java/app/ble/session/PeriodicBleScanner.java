package app.ble.session;

import android.bluetooth.le.ScanSettings;
import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// BLE scanner that runs a timer while scanning and restarts the scan when it is running but no longer enabled.
public class PeriodicBleScanner extends BleScanner implements AdvertiseListener<Object> {
    private static final Logger logger = LoggerFactory.getLogger(PeriodicBleScanner.class);

    private static final int SCAN_TIMEOUT_MS = 60000;

    private final TimedCallback<Object> timeoutTimer;

    public PeriodicBleScanner(
            Context context,
            LooperHandle handler,
            ScanListener scanListener,
            ScanConfig scanConfig) {
        super(context, handler, scanListener, scanConfig);
        timeoutTimer = new TimedCallback<>(handler, this, SCAN_TIMEOUT_MS);
    }

    @Override
    public void accept(Object event) {
        if (isEnabled() || !isRunning()) {
            // Scanner is in the desired state -> nothing to do here.
            return;
        }
        // Logically running but not enabled: restart scanning.
        resetScan();
    }

    @Override
    public void stopScan() {
        timeoutTimer.cancel();
        super.stopScan();
    }

    @Override
    public boolean tryStartScan() {
        timeoutTimer.scheduleDefault();
        return super.tryStartScan();
    }

    @Override
    public boolean canScan() {
        timeoutTimer.cancel();
        return super.canScan();
    }

    @Override
    public ScanSettings.Builder buildScanSettings(int scanMode) {
        return super.buildScanSettings(scanMode)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
    }
}
