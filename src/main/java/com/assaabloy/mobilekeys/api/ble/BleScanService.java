package com.assaabloy.mobilekeys.api.ble;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.KeyScanService;
import app.ble.session.AlarmScheduler;
import app.ble.session.ServiceLocator;

/**
 * Android service responsible for scanning BLE advertisements coming
 * from nearby Readers.
 * <p>
 * This service is controlled by invoking one of the (static) Start/Stop methods:
 * <ul>
 * <li>{@link #startForegroundScanning(Context, Notification)}</li>
 * <li>{@link #startScanning(Context)}</li>
 * <li>{@link KeyScanService#stopScan(Context)}</li>
 * </ul>
 * </p>
 */
public final class BleScanService extends KeyScanService {

    private static final Logger LOGGER = LoggerFactory.getLogger(BleScanService.class);
    private final AlarmScheduler<BleScanService> persistentServiceHelper = new AlarmScheduler<>();

    /**
     * Android creates services through a public no-argument constructor.
     */
    public BleScanService() {
        // empty
    }

    /**
     * Starts scanning for advertisement in foreground mode.
     */
    public static void startForegroundScanning(Context context, Notification notification) {
        ServiceStartUtil.startForeground(context, notification);
    }

    /**
     * Starts scanning for advertisement in background mode.
     */
    public static void startScanning(Context context) {
        ServiceStartUtil.startBackground(context);
    }

    /**
     * Stops scanning for advertisement.
     */
    public static void stopScanning(Context context) {
        // Delegates to the inherited stopScan, the same method named in the class Javadoc.
        stopScan(context);
    }

    @Override
    public void onDestroy() {
        // Destruction starts the alarm scheduler, and task removal cancels it. The two callbacks
        // are counterparts, and each runs before the superclass call.
        persistentServiceHelper.start(this);
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        persistentServiceHelper.cancel(this);
        super.onTaskRemoved(rootIntent);
    }

    private static class ServiceStartUtil {

        static void startBackground(Context context) {
            // The component is enabled before the start call because Android does not start a
            // disabled service.
            AndroidComponentUtil.toggleComponent(context, BleScanService.class, true);
            Intent serviceIntent = new Intent(context, BleScanService.class);
            serviceIntent.putExtra("ExplicitIntent", true);
            // Background starts are tagged "BG" here, and foreground starts are tagged "FG" below.
            ServiceLocator.INSTANCE.getService().onActionReceived("BG", serviceIntent);

            context.startService(serviceIntent);
        }

        static void startForeground(Context context, Notification notification) {
            AndroidComponentUtil.toggleComponent(context, BleScanService.class, true);
            Intent serviceIntent = new Intent(context, BleScanService.class);
            serviceIntent.putExtra("ForegroundNotification", notification);
            serviceIntent.putExtra("ExplicitIntent", true);
            ServiceLocator.INSTANCE.getService().onActionReceived("FG", serviceIntent);

            // From Android O, the service must be started with startForegroundService and must
            // then call startForeground promptly, or the system stops it. The notification travels
            // in the "ForegroundNotification" extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
