/*
 * Proximity-range opening trigger that holds back BLE openings when a tap should go another way:
 * by NFC card emulation when the device supports it, has it enabled, and the reader prefers NFC
 * tap, or by enhanced tap while the scanner runs as a peripheral. Otherwise the range-based
 * superclass decides. onCreate samples NFC capability once and, on capable devices, registers a
 * receiver that keeps the enabled flag current; onDestroy unregisters it.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.DeviceScreenUtils;
import app.ble.session.DeviceSettings;
import app.ble.session.SecureElementStateStore;

public class TapOpeningTrigger extends RangeBasedOpeningTrigger {
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(TapOpeningTrigger.class);

    private static final int TIMEOUT = 2000;
    private final Context context;
    private SecureElementStateStore deviceHelper;
    private boolean hceCapable;
    private boolean nfcEnabled;
    private boolean nfcReceiverRegistered;
    private BroadcastReceiver receiver;

    public TapOpeningTrigger(Context context) {
        super(TIMEOUT, OpeningType.PROXIMITY, true);
        this.context = context;
    }

    /**
     * All four must hold; the screen check is made afresh on each call, while the two flags come
     * from onCreate and the receiver.
     */
    private boolean isNfcPreferredAndEnabled(Reader reader) {
        return hceCapable && nfcEnabled && reader.isNfcTapPreferred() && DeviceScreenUtils.isScreenOn(context);
    }

    /**
     * Created lazily and cached; because it is protected, a subclass can override it to supply
     * another store.
     */
    protected SecureElementStateStore getDeviceHelper() {
        if(deviceHelper == null) {
            deviceHelper = new DeviceSettings(context);
        }
        return deviceHelper;
    }

    @Override
    protected boolean isInRange(Reader r) {
        return r.isInProximityRange();
    }

    @Override
    public void onCreate() {
        SecureElementStateStore sectleHelper = getDeviceHelper();
        hceCapable = sectleHelper.hasNfcFeature() && sectleHelper.isHceServiceEnabled();
        // NFC counts as enabled only on HCE-capable devices, and the receiver exists only on
        // those, so nfcEnabled implies hceCapable.
        nfcEnabled = hceCapable && sectleHelper.isNfcEnabled();
        if(hceCapable) {
            receiver = new NfcReceiver();
            context.registerReceiver(receiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
            nfcReceiverRegistered = true;
        }
        LOGGER.debug("hceCapable: {}, nfcEnabled: {}", hceCapable, nfcEnabled);
    }

    @Override
    public void onDestroy() {
        // The flag stops a second call, or a call on a device where nothing was registered, from
        // unregistering.
        if(nfcReceiverRegistered) {
            context.unregisterReceiver(receiver);
            nfcReceiverRegistered = false;
        }
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        if (isNfcPreferredAndEnabled(reader)) {
            return OpeningTriggerAction.noOpening();
        } else if (reader.isEnhancedTapSupported() && getBleScanner().getScanConfiguration().bluetoothMode().peripheral) {
            return OpeningTriggerAction.noOpening();
        } else {
            return super.onScanReceived(reader);
        }
    }

    private class NfcReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra reads as off; intermediate turning-on or turning-off states
                // leave the flag unchanged.
                int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                if(state == NfcAdapter.STATE_OFF) {
                    nfcEnabled = false;
                } else if(state == NfcAdapter.STATE_ON) {
                    nfcEnabled = true;
                }
            }
        }
    }
}
