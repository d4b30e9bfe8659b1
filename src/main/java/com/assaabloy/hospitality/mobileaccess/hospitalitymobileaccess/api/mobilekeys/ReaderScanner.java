/*
 * Drives the SDK reader connection controller's scanning: it receives the lock service code list
 * by injection, registers reader connection and screen-off receivers, and subscribes
 * refreshScanning to code changes. When codes change, refreshScanning pushes them into the
 * controller's scan configuration, stops any active scan, and restarts scanning if coarse location
 * permission is granted. Start and stop requests are posted to the main looper, whereas the
 * isScanning checks run on the calling thread.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.mobilekeys;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.HmaApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.ReaderConnectionReceiver;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;

public class ReaderScanner {
    private static final String TAG = "a";
    private ReaderConnectionController controller;
    private ReaderConnectionCallback connectionCallback;
    private Context context;
    /**
     * Package-private so injection or ScanCallbackBinder can set it; it must be non-null before
     * the constructor's setListener call.
     */
    LockServiceCodeList lockServiceCodes;

    public ReaderScanner(Context context) {
        this.context = context;

        // Stops scanning directly whenever the screen turns off.
        new ScreenOffReceiver().register(context);
        // Injects lockServiceCodes
        ((HmaApplication)context.getApplicationContext()).getAppComponent().inject(this);
        connectionCallback = new ReaderConnectionCallback(context);
        connectionCallback.registerReceiver(new ReaderConnectionReceiver(context));

        if (controller==null){
            Log.d(TAG, "readerConnectionController is null");
            controller = MobileKeysApi.getInstance().getReaderConnectionController();
        }

        lockServiceCodes.setListener(this::refreshScanning);

    }

    private void refreshScanning() {

        if ((controller != null)
                && (controller.getScanConfiguration() != null)) {
            controller.getScanConfiguration().setLockServiceCodes(lockServiceCodes.toIntArray());
            // A scan that was running is restarted directly, while an idle one goes through
            // startScanningIfAllowed; the stop and the restart are posted to the same main-thread
            // queue, so the stop runs first.
            boolean wasScanning = controller.isScanning();
            stopScanningIfActive();
            // Without coarse location permission, scanning stays stopped after the refresh.
            if (hasLocationPermission()) {

                if (wasScanning) {
                    postStartScanning();
                } else {
                    startScanningIfAllowed();
                }
            }
        }
    }

    public void updateScanning() {
        if (hasLocationPermission()) {
            startScanningIfAllowed();
        } else {
            stopScanningIfActive();
        }
    }

    private void startScanningIfAllowed() {
        Log.d(TAG, "Start Scanning...");
        // consumeChanged runs only when the controller is idle, clearing any pending change flag
        // as the scan starts; either way an idle controller is started and a running one is left
        // alone.
        if(!controller.isScanning() && lockServiceCodes.consumeChanged()) {
            postStartScanning();
        } else if (!controller.isScanning()) {
            postStartScanning();
        }
    }


    public void stopScanningIfActive() {
        Log.d(TAG, "Stop Scanning...");
        Log.d(TAG, "IsScanning" + controller.isScanning());
        if (controller.isScanning()) {
            postStopScanning();
        }
    }

    private void postStartScanning() {
        // A new Handler is made per call, but every post targets the main looper, so posted starts
        // and stops run in the order they were posted.
        new Handler(Looper.getMainLooper()).post(this::startScanning);
    }

    private void startScanning() {
        controller.startScanning();
    }

    private void postStopScanning() {
        new Handler(Looper.getMainLooper()).post(this::stopScanning);
    }

    private void stopScanning() {
        controller.stopScanning();
    }

    private boolean hasLocationPermission() {
        // Scanning is gated on ACCESS_COARSE_LOCATION alone.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private class ScreenOffReceiver extends BroadcastReceiver {
        private boolean registered;

        @Override
        public void onReceive(Context context, Intent intent) {
            if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                android.util.Log.d(TAG, "Screen Off , Stop Scanning");
                // Unlike stopScanningIfActive, this calls the controller directly, without
                // checking isScanning or posting.
                controller.stopScanning();
            }
        }

        private void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

}
