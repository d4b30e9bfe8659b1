package app.ble.session;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import com.assaabloy.mobilekeys.api.ble.ScanMode;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BleScanner extends AbstractBleScanner implements ReaderListener {
    public static final RssiCorrection rssiCorrection = new RssiCorrection(null);
    private static final Logger LOG;
    // Lower RSSI bound -> correction added to the measured RSSI
    private static final TreeMap<Integer, Integer> RSSI_TABLE;
    private static final Comparator<ScanResult> RSSI_ORDER;
    private ScanCallback scanCallback;
    private int lastScanMode;
    private boolean enabled;

    private final BluetoothLeScanner getLeScanner() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        Intrinsics.checkExpressionValueIsNotNull(adapter, TextCodec.decodeText("", '3', 'Ý', '\0'));
        return adapter.getBluetoothLeScanner();
    }

    public final int getLastScanMode() {
        return lastScanMode;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public static final void deliverResult(BleScanner scanner, PooledPacket packet) {
        scanner.notifyScanEvent(packet);
    }

    public static final Logger getLog() {
        return LOG;
    }

    public static final TreeMap getRssiTable() {
        return RSSI_TABLE;
    }

    public static final LooperHandle getLooperHandle(BleScanner scanner) {
        return scanner.handler;
    }

    public static final Comparator getRssiOrder() {
        return RSSI_ORDER;
    }

    public BleScanner(Context context, LooperHandle looperHandle, ScanListener scanListener, ScanConfig scanConfig) {
        super(context, looperHandle, scanListener, scanConfig);
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeText("", 'Ó', '\u00a0', '\u0003'));
        Intrinsics.checkParameterIsNotNull(looperHandle, TextCodec.decodeSimple("", 'o', '\u0003'));
        Intrinsics.checkParameterIsNotNull(scanListener, TextCodec.decodeSimple("", '\u0094', '\u0005'));
        Intrinsics.checkParameterIsNotNull(scanConfig, TextCodec.decodeSimple("", '\u0001', '\u0004'));
    }

    public ScanSettings.Builder buildScanSettings(int scanMode) {
        ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(scanMode).setReportDelay(0L);
        Intrinsics.checkExpressionValueIsNotNull(builder, TextCodec.decodeSimple("", 'z', '\0'));
        return builder;
    }

    @Override
    public void onConnecting() {
    }

    private final int computeScanMode(boolean enabled) {
        ScanMode scanMode = scanConfig.scanMode();
        if (scanMode != null) {
            switch (scanMode) {
                case OPTIMIZE_PERFORMANCE:
                    return 2;
                case OPTIMIZE_POWER_CONSUMPTION:
                    return enabled ? 1 : 0;
            }
        }

        throw new UnsupportedOperationException(TextCodec.decodeText("", '0', '¦', '\u0002'));
    }

    @Override
    public void onConnected() {
        enabled = true;
        resetScan();
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void stopScan() {
        canScan();
    }

    @Override
    public boolean isScanActive() {
        return isBleEnabled() && !isRunning();
    }

    @Override
    public void onError() {
        enabled = false;
        resetScan();
    }

    @Override
    public boolean canScan() {
        ScanCallback scanCallback = this.scanCallback;
        if (scanCallback != null) {
            BluetoothLeScanner scanner = getLeScanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
                this.scanCallback = null;
            }
        }
        return true;
    }

    @Override
    public boolean tryStartScan() {
        boolean success = true;
        try {
            int scanMode = computeScanMode(enabled);
            if (isRunning() && scanMode == lastScanMode) {
                Integer.valueOf(lastScanMode);
                return false;
            } else {
                BluetoothLeScanner scanner = getLeScanner();
                if (scanner != null) {
                    Map<Integer, UuidPair> lockServiceCodeUuids = this.scanConfig.lockServiceCodeUuids();
                    lockServiceCodeUuids.keySet();
                    Integer.valueOf(scanMode);
                    ScanFilter.Builder sfBuilder = this.scanConfig.scanFilterBuilder();
                    if (sfBuilder == null) {
                        sfBuilder = new ScanFilter.Builder();
                    }

                    List<ScanFilter> scanFilters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lockServiceCodeUuids.values(), 10));
                    for (UuidPair pair : lockServiceCodeUuids.values()) {
                        Intrinsics.checkExpressionValueIsNotNull(pair, TextCodec.decodeSimple("", 'Æ', '\u0003'));
                        UUID uuid = pair.getServiceUuid();
                        scanFilters.add(sfBuilder.setServiceUuid(new ParcelUuid(uuid)).build());
                    }
                    ScanSettings settings = this.scanConfig.scanSettings();
                    if (settings == null) {
                        settings = buildScanSettings(scanMode).build();
                    }
                    ScanCallback scanCallback = new ScanCallbackImpl();
                    this.scanCallback = scanCallback;
                    scanner.startScan(scanFilters, settings, scanCallback);
                    lastScanMode = scanMode;
                    return success;
                } else {
                    return false;
                }
            }
        } catch (SecurityException e) {
            e.getMessage();
            return false;
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    @Override
    public void releaseResources() {
        canScan();
    }

    static {
        LOG = LoggerFactory.getLogger(BleScanner.class);
        RSSI_TABLE = new TreeMap();
        RSSI_TABLE.put(-43, 10);
        RSSI_TABLE.put(-46, 9);
        RSSI_TABLE.put(-49, 8);
        RSSI_TABLE.put(-52, 7);
        RSSI_TABLE.put(-55, 6);
        RSSI_TABLE.put(-58, 5);
        RSSI_TABLE.put(-61, 4);
        RSSI_TABLE.put(-64, 3);
        RSSI_TABLE.put(-67, 2);
        RSSI_TABLE.put(-70, 1);
        RSSI_TABLE.put(Integer.MIN_VALUE, 0);
        RSSI_ORDER = RssiComparator.INSTANCE;
    }

    private final class ScanCallbackImpl extends ScanCallback {
        public ScanCallbackImpl() {
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Intrinsics.checkParameterIsNotNull(result, TextCodec.decodeText("", 'é', '\u001f', '\u0003'));

            final class ScanResultTask implements Runnable {
                @Override
                public final void run() {
                    try {
                        BluetoothDevice device = result.getDevice();
                        int rssiCorrection = BleScanner.rssiCorrection.correctionFor(result.getRssi());
                        Intrinsics.checkExpressionValueIsNotNull(device, TextCodec.decodeSimple("", 'P', '\u0002'));
                        String address = device.getAddress();
                        int rssi = result.getRssi() + rssiCorrection;
                        ScanRecord scanRecord = result.getScanRecord();
                        if (scanRecord == null) {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(scanRecord, TextCodec.decodeText("", '\u0093', '\u0001', '\u0002'));
                        PooledPacket packet = PooledPacket.obtain(address, rssi, scanRecord.getBytes(), result.getTimestampNanos() / (long) 1000000);
                        BleScanner.deliverResult(BleScanner.this, packet);
                        packet.recycle();
                    } catch (SecurityException e) {
                        BleScanner.getLog();
                        e.getMessage();
                    }

                }
            }

            BleScanner.getLooperHandle(BleScanner.this).sendMessage(new ScanResultTask());
        }

        @Override
        public void onScanFailed(int errorCode) {
            BleScanner.getLog();
            Integer.valueOf(errorCode);
            resetScan();
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            Intrinsics.checkParameterIsNotNull(results, TextCodec.decodeSimple("", '\u001e', '\u0001'));
            BleScanner.getLog();
            Integer.valueOf(results.size());
            Collections.sort(results, BleScanner.getRssiOrder());
            Iterator<ScanResult> iterator = results.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    final ScanResult result = iterator.next();

                    final class BatchResultTask implements Runnable {
                        @Override
                        public final void run() {
                            try {
                                BluetoothDevice device = result.getDevice();
                                Intrinsics.checkExpressionValueIsNotNull(device, TextCodec.decodeSimple("", 'º', '\0'));
                                String address = device.getAddress();
                                int rssi = result.getRssi() + BleScanner.rssiCorrection.correctionFor(result.getRssi());
                                ScanRecord scanRecord = result.getScanRecord();
                                if (scanRecord == null) {
                                    Intrinsics.throwNpe();
                                }

                                Intrinsics.checkExpressionValueIsNotNull(scanRecord, TextCodec.decodeSimple("", 'Ñ', '\0'));
                                PooledPacket packet = PooledPacket.obtain(address, rssi, scanRecord.getBytes(), result.getTimestampNanos() / (long) 1000000);
                                BleScanner.deliverResult(BleScanner.this, packet);
                                packet.recycle();
                            } catch (SecurityException e) {
                                BleScanner.getLog();
                                e.getMessage();
                            }

                        }
                    }

                    BatchResultTask batchResultTask = new BatchResultTask();
                    BleScanner.getLooperHandle(BleScanner.this).sendMessage(batchResultTask);
                }

                return;
            }
        }
    }

    public static final class RssiComparator<T> implements Comparator<ScanResult> {
        public static final RssiComparator INSTANCE = new RssiComparator();

        public final int compareByRssi(ScanResult o1, ScanResult o2) {
            Intrinsics.checkExpressionValueIsNotNull(o1, TextCodec.decodeSimple("", '&', '\u0003'));
            int rssi = o1.getRssi();
            Intrinsics.checkExpressionValueIsNotNull(o2, TextCodec.decodeSimple("", '\u000f', '\u0003'));
            return rssi - o2.getRssi();
        }

        @Override
        public int compare(ScanResult o, ScanResult t1) {
            return compareByRssi(o, t1);
        }
    }

    public static final class RssiCorrection {
        private RssiCorrection() {
        }

        public final int correctionFor(int rssi) {
            TreeMap table = BleScanner.getRssiTable();
            Object value = table.lowerEntry(rssi).getValue();
            Intrinsics.checkExpressionValueIsNotNull(value, TextCodec.decodeSimple("", '\u0089', '\u0005'));
            return ((Number) value).intValue();
        }

        public RssiCorrection(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
