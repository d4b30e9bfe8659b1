package app.ble.session;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BleController {
    private static final Logger logger = LoggerFactory.getLogger(BleController.class);
    private final SessionListener3 settings;
    private final DeviceSettings2 status;
    private final Context context;
    private final LooperHandle host;
    private final Runnable startScanTask;
    private final Runnable stopScanTask;

    public abstract boolean sendCommand(String id, byte[] message);

    public abstract void setScanning(boolean enable);

    public abstract boolean startScan();

    public abstract boolean stopScan();

    public void start() {
        this.startBle();
    }

    public void stop() {
        this.stopBle();
    }

    public void restart() {
        this.stopBle();
        this.startBle();
    }

    public void stopBle() {
        this.host.postAtFront(this.startScanTask);
        this.host.hasCallbacks(stopScanTask);
    }

    public void startBle() {
        if (!BleSupportHelper.isBleEnabled(this.context)) {
        } else {
            this.host.postDelayed(this.startScanTask, 0L);
        }
    }

    public LooperHandle getHost() {
        return this.host;
    }

    public Context getContext() {
        return this.context;
    }

    public SessionListener3 getSettings() {
        return this.settings;
    }

    public DeviceSettings2 getStatus() {
        return this.status;
    }

    public BleController(LooperHandle host, Context context, SessionListener3 settings, DeviceSettings2 status) {
        this.host = host;
        this.context = context;
        this.settings = settings;
        this.status = status;
        this.startScanTask = new Runnable() {
            @Override
            public final void run() {
                BleController.this.startScan();
            }
        };
        this.stopScanTask = new Runnable() {
            @Override
            public final void run() {
                BleController.this.stopScan();
            }
        };
    }

    public BluetoothManager getBluetoothManager() {
        BluetoothManager systemService = (BluetoothManager) context
                .getSystemService(TextCodec.decodeSimple("", 't', '\u0003'));
        return systemService;
    }
}
