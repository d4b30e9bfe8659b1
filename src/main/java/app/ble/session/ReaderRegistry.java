/*
 * Keeps scanned readers by address in insertion order and reports when each one appears or
 * disappears. The first scan result for an address creates the reader through createReaderFor;
 * later results only update it. Starting a scan schedules a cleanup that drops readers not heard
 * from within the scan timeout and then reschedules itself, so it repeats until the scan stops.
 * Callers receive each reader passed through unwrapReader.
 */
package app.ble.session;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The readers seen by the BLE scanner, by address. Each scan result updates its reader; readers
 * not heard from for the scan timeout are dropped at each cleanup interval.
 */
public abstract class ReaderRegistry implements ScanListener {
    private final ScanConfig scanConfig;
    private final LooperHandle looperHandle;
    private final AdvertiseStateListener advertiseStateListener;
    private final AdvertisementParser parser;
    private final Map<String, ReaderDevice> readers = new LinkedHashMap<>();
    /**
     * A single Runnable instance, so the same task can be posted and taken off the looper again.
     */
    private final Runnable cleanupTask = this::removeStaleReaders;

    public ReaderRegistry(ScanConfig scanConfig, LooperHandle looperHandle, AdvertiseStateListener advertiseStateListener,
                          ReaderListener readerListener) {
        this.scanConfig = scanConfig;
        this.looperHandle = looperHandle;
        this.advertiseStateListener = advertiseStateListener;
        // The parser is built once, from the default vendor data in the scan config.
        this.parser = new AdvertisementParser(scanConfig.defaultAdvertisementVendorData());
    }

    public abstract ReaderDevice createReaderFor(String deviceAddress, AdvertisingProfile advertisingProfile);

    public abstract ReaderDevice unwrapReader(ReaderDevice readerDevice);

    @Override
    public void onBleScanStarted() {
        looperHandle.postDelayed(cleanupTask, scanConfig.scanCleanupInterval());
    }

    @Override
    public void onBleScanStopped() {
        // postAtFront removes the pending task
        looperHandle.postAtFront(cleanupTask);
    }

    @Override
    public void onBleScanResult(PooledPacket result) {
        AdvertisingProfile profile = parser.parseScanData(result.getData());
        ReaderDevice reader = readers.get(result.getKey());
        boolean isNew = reader == null;
        if (isNew) {
            reader = createReaderFor(result.getKey(), profile);
            readers.put(result.getKey(), reader);
        }
        // The reader is updated before the started callback, so a listener sees it with this
        // scan's data.
        reader.update(result, profile, scanConfig.rssiSensitivity());
        if (isNew) {
            advertiseStateListener.onAdvertisingStarted(reader);
        }
    }

    public List<ReaderDevice> getReaders() {
        List<ReaderDevice> copies = new ArrayList<>();
        for (ReaderDevice reader : readers.values()) {
            copies.add(unwrapReader(reader));
        }
        return copies;
    }

    public ReaderDevice findReader(String address) {
        ReaderDevice reader = readers.get(address);
        return reader != null ? unwrapReader(reader) : null;
    }

    private void removeStaleReaders() {
        long now = SystemClock.elapsedRealtime();
        Iterator<ReaderDevice> iterator = readers.values().iterator();
        while (iterator.hasNext()) {
            ReaderDevice reader = iterator.next();
            // Example: with a scan timeout of 5000 ms, a reader last heard 6000 ms ago is removed
            // and reported as stopped. One heard exactly 5000 ms ago stays.
            if (now - reader.getSignalTracker().getLastTimestamp() > scanConfig.scanTimeout()) {
                iterator.remove();
                advertiseStateListener.onAdvertisingStopped(reader);
            }
        }
        // Posting again at the end keeps the cleanup running at each interval.
        looperHandle.postDelayed(cleanupTask, scanConfig.scanCleanupInterval());
    }
}
