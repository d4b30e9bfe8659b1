package app.ble.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.BluetoothStateChangeReceiver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBleScanner
        implements BluetoothStateChangeReceiver.BluetoothStateChangedListener,
        ReaderListener {

    private static final Logger logger = LoggerFactory.getLogger(AbstractBleScanner.class);

    public static final long RESTART_DELAY_MS = 1000L;

    public final Context context;
    public final LooperHandle handler;
    public final ScanConfig scanConfig;

    public final Runnable restartTask;
    public final Runnable stopTask;

    private boolean running = false;
    private boolean suspended = false;

    private final ScanListener scanListener;

    private final BluetoothStateChangeReceiver stateReceiver;

    public AbstractBleScanner(Context context, LooperHandle handler, ScanListener listener, ScanConfig scanConfig) {
        this.context = context;
        this.handler = handler;
        this.scanConfig = scanConfig;
        this.scanListener = listener;

        this.restartTask = new RestartTask();

        this.stopTask = new StopTask();

        stateReceiver = new BluetoothStateChangeReceiver(this, context);
    }

    public boolean isBleEnabled() {
        return BleSupportHelper.isBleEnabled(context);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return ((BluetoothManager) context.getSystemService(TextCodec.decodeSimple("",
                ']', '\u0002'))).getAdapter();
    }

    public void initialize() {
        postRestart(RESTART_DELAY_MS);
    }

    public final void teardown() {
        releaseResources();
        stateReceiver.unRegister();
        canScan();
    }

    public void notifyScanEvent(PooledPacket event) {
        scanListener.onBleScanResult(event);
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public abstract void stopScan();

    public abstract boolean tryStartScan();

    public abstract boolean canScan();

    public abstract void releaseResources();

    public abstract boolean isScanActive();

    public final void shutdown() {
        stopScan();
        stateReceiver.unRegister();
        canScan();
    }

    public void resetScan() {
        cancelTasks();
        if (!suspended) {
            postRestart(0);
        }
    }

    public void scheduleImmediateRestart() {
        postRestart(0);
    }

    public void registerStateReceiver() {
        stateReceiver.register();
    }

    public void cancelTasks() {
        handler.postAtFront(restartTask);
        handler.hasCallbacks(stopTask);
    }

    public final void postRestart(long delay) {
        handler.postDelayed(restartTask, delay);
    }

    @Override
    public void onBluetoothEnabled() {
        postRestart(RESTART_DELAY_MS);
    }

    @Override
    public void onBluetoothDisabled() {
        cancelTasks();
    }

    @Override
    public abstract void onConnected();

    @Override
    public abstract void onError();

    private final class StopTask implements Runnable {
        @Override
        public void run() {
            try {
                canScan();
            } catch (Exception e) {
                // A failed stop is ignored; the scanner is reported as stopped either way.
            }

            running = false;
            scanListener.onBleScanStopped();
        }

        private StopTask() {
        }
    }

    private final class RestartTask implements Runnable {
        @Override
        public void run() {
            if (isScanActive()) {
                running = tryStartScan();
            }

            if (running) {
                scanListener.onBleScanStarted();
            } else {
                if (!BleSupportHelper.hasBlePermission(context)) {
                    long waitTime = 10 * RESTART_DELAY_MS;
                    AbstractBleScanner.this.postRestart(waitTime);
                } else {
                    AbstractBleScanner.this.postRestart(RESTART_DELAY_MS);
                }
            }
        }

        private RestartTask() {
        }
    }
}
