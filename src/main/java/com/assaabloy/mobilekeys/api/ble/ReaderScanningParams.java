package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.assaabloy.mobilekeys.api.ble.filter.AmnesiacArmaSignalFilter;

/**
 * Contains additional configuration parameters that can be used to further configure the BLE scan-
 * ning mechanism to find nearby readers.
 */
public class ReaderScanningParams
{

    /**
     * Default reader scan timeout. The default is {@value}.
     */
    public static final long DEFAULT_READER_SCAN_TIMEOUT = 10000;

    public static final int DEFAULT_SCAN_CLEANUP_INTERVAL = 2000;

    public static final int MINIMUM_SCAN_CLEANUP_INTERVAL = 500;

    /**
     * The reader scan timeout duration in millis.
     */
    private long mScanTimeout = DEFAULT_READER_SCAN_TIMEOUT;

    /**
     * The time interval in millis that scan results should be cleared.
     */
    private int mScanCleanupInterval = DEFAULT_SCAN_CLEANUP_INTERVAL;

    /**
     * The Scan Settings that you wish to apply to the scan procedure, or null. Read more about
     * {@link ScanSettings} for help with developing with Scan Settings.
     */
    private ScanSettings scanSettings = null;

    /**
     * The Scan Filters that you wish to apply to the scan procedure, or null. You can read more about
     * {@link ScanFilter} for help constructing filters.
     */
    private ScanFilter.Builder scanFilterBuilder = null;

    /**
     * Default creator ignores its argument and builds a new filter per call with 0.6 and 2000L;
     * replacing it changes how every signal is smoothed.
     */
    private SignalFilterCreator signalFilterCreator = s -> new AmnesiacArmaSignalFilter(
        0.6,
        2000L
    );

    /**
     * Get the scan cleanup interval. The default value is {@value
     * #DEFAULT_SCAN_CLEANUP_INTERVAL}.
     *
     * @return Scan cleanup interval in milliseconds.
     */
    public int getScanCleanupInterval()
    {
        return mScanCleanupInterval;
    }

    /** @see #scanFilterBuilder */
    public ScanFilter.Builder getScanFilterBuilder()
    {
        return scanFilterBuilder;
    }

    /** @see #scanSettings */
    public ScanSettings getScanSettings()
    {
        return scanSettings;
    }

    /**
     * Get the scan timeout. The default value is {@value #DEFAULT_READER_SCAN_TIMEOUT}.
     *
     * @return scan timeout in milliseconds.
     */
    public long getScanTimeout()
    {
        return mScanTimeout;
    }

    public SignalFilterCreator getSignalFilterCreator()
    {
        return signalFilterCreator;
    }

    public void setScanCleanupInterval(int scanCleanupInterval)
    {
        // Clamped to at least 500 ms, so 100 becomes 500 while 3000 stays 3000.
        mScanCleanupInterval = Math.max(scanCleanupInterval, MINIMUM_SCAN_CLEANUP_INTERVAL);
    }

    /** @see #scanFilterBuilder */
    public void setScanFilterBuilder(ScanFilter.Builder scanFilterBuilder)
    {
        this.scanFilterBuilder = scanFilterBuilder;
    }

    /** @see #scanSettings */
    public void setScanSettings(ScanSettings scanSettings)
    {
        this.scanSettings = scanSettings;
    }

    /** @see #mScanTimeout */
    public void setScanTimeout(long scanTimeout)
    {
        // Clamped against the cleanup interval in effect now: with interval 2000, a timeout of
        // 1000 becomes 2000. Setting the interval afterwards does not revisit the timeout, so set
        // the interval first.
        mScanTimeout = Math.max(mScanCleanupInterval, scanTimeout);
    }

    /** @see #signalFilterCreator */
    public void setSignalFilterCreator(SignalFilterCreator signalFilterCreator)
    {
        this.signalFilterCreator = signalFilterCreator;
    }

}
