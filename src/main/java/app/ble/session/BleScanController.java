package app.ble.session;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BleScanController {
    private static final Logger LOG = LoggerFactory.getLogger(BleScanController.class);

    private final ConnectionCallbacks listener;
    private final Context context;
    private final DeviceSettings2 settings;
    private final LooperHandle taskRunner;
    private boolean running;
    private final Runnable scheduleTask;
    private final Runnable scanTask;

    private final class ScheduleTask implements Runnable {
        @Override
        public void run() {
            if (BleScanController.this.isScanActive()) {
                BleScanController.getLog();
                BleScanController bleScanController = BleScanController.this;
                boolean bl = bleScanController.isScanEnabled();
                BleScanController.setRunning(bleScanController, bl);
            } else {
                boolean bl = BleSupportHelper.hasBlePermission(BleScanController.contextOf(BleScanController.this));
                BleScanController.getLog();
                BleScanController bleScanController = BleScanController.this;
                // Without the BLE permission, check again ten times less often
                long l = bl ? bleScanController.getSettings().getScanDuration() :
                        bleScanController.getSettings().getScanDuration() * 10;
                bleScanController.scheduleCheck(l);
            }
        }
    }

    private final class ScanTask implements Runnable {
        @Override
        public void run() {
            try {
                BleScanController.this.performScan();
            } catch (Exception exception) {
                BleScanController.getLog();
            }
            BleScanController.setRunning(BleScanController.this, false);
        }
    }

    public BleScanController(LooperHandle taskRunner, Context context, DeviceSettings2 settings, ConnectionCallbacks listener) {
        this.taskRunner = taskRunner;
        this.context = context;
        this.settings = settings;
        this.listener = listener;
        this.scheduleTask = new ScheduleTask();
        this.scanTask = new ScanTask();
    }

    public static boolean setRunning(BleScanController bleScanController, boolean bl) {
        bleScanController.running = bl;
        return bl;
    }

    public static Logger getLog() {
        return LOG;
    }

    public static Context contextOf(BleScanController bleScanController) {
        return bleScanController.context;
    }

    public void scheduleImmediate() {
        this.scheduleCheck(0L);
    }

    public abstract boolean isScanEnabled();

    public abstract boolean isScanActive();

    public abstract boolean performScan();

    public void scheduleCheck(long duration) {
        this.taskRunner.postDelayed(this.scheduleTask, duration);
    }

    public void scheduleTasks() {
        this.taskRunner.postAtFront(this.scheduleTask);
        this.taskRunner.hasCallbacks(this.scanTask);
    }

    public synchronized boolean isRunning() {
        return this.running;
    }

    public Context getContext() {
        return this.context;
    }

    public BluetoothManager getBluetoothManager() {
        return (BluetoothManager) this.context.getSystemService(TextCodec.decodeText("", '\u000b', 'ý', '\u0002'));
    }

    public void startTasks() {
        this.scheduleTasks();
    }

    public void resetScheduling() {
        this.startTasks();
        this.scheduleImmediate();
    }

    public void restartScheduling() {
        this.scheduleCheck(0L);
    }

    public DeviceSettings2 getSettings() {
        return this.settings;
    }

    public void notifyScanStarted() {
        this.listener.onConnected();
    }

    public void notifyStateChange() {
        this.listener.onPhyUpdated();
    }

    public void notifyStopping() {
        this.listener.onRssiRead();
    }

    public void notifyScanEnded() {
        this.listener.onServicesDiscovered();
    }

    public void notifyScanError() {
        this.listener.onMtuChanged();
    }

    public void notifyScanFailed() {
        this.listener.onDisconnected();
    }
}
