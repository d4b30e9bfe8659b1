/*
 * Holds the settings a BLE scan-and-open session reads through ScanConfig: lock service codes
 * turned into service and characteristic UUID pairs, RSSI sensitivity, scan mode, opening
 * triggers, connection and scanning parameter objects, Bluetooth mode and two flags. Builder
 * collects defaults and overrides, and build passes them to the package-private constructor, which
 * validates them and derives the UUID map. Scan timeout, cleanup interval, settings and filter are
 * not stored here; they are read from the ReaderScanningParams object on every call. Changing
 * service codes or scan mode calls the inherited notifyReset, and a changed Bluetooth mode calls
 * notifyModeChanged.
 */
package com.assaabloy.mobilekeys.api.ble;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.util.SparseArray;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;
import com.assaabloy.mobilekeys.api.util.InputValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.BluetoothModeNotifier;
import app.ble.session.ScanConfig;

/**
 * Container class to store <tt>Build</tt>:ed ScanConfiguration options.
 * <p>
 * This configuration library use three directives to guide the process of opening a lock; the {@code
 * RssiSensitivity}, the {@code ScanMode} and the <em>opening triggers</em>.
 */
public class ScanConfiguration extends BluetoothModeNotifier implements ScanConfig
{

    /**
     * Upper bound for a service code, 16777215; a code must fit in the 24 low bits that both UUID
     * bases leave at zero.
     */
    private static final int THREE_BYTE_MAX_VALUE = 0xFFFFFF;

    private static final Logger LOGGER = LoggerFactory.getLogger(ScanConfiguration.class);

    /**
     * Base UUID of lock services. These are combined with 24-bit service codes to form a UUID per
     * service code.
     */
    private static final UUID LOCK_SERVICE_UUID_BASE = UUID.fromString("00009800-0000-1000-8000-00177A000000");
    /**
     * Its low 24 bits are zero, like the service base, so OR-ing a service code into them yields
     * one characteristic UUID per code.
     */
    private static final UUID LOCK_CHARACTERISTIC_UUID_BASE = UUID.fromString("0000AA00-0000-1000-8000-00177A000000");

    /**
     * Assigned only by Builder.build, after the constructor runs, to the builder's own SparseArray
     * instance; an object constructed directly keeps null here.
     */
    private SparseArray<byte[]> defaultAdvertisementData;

    /** Map from lock service codes to corresponding UUID pairs. */
    private Map<Integer, UuidPair> serviceCodeUuids;

    private RssiSensitivity rssiSensitivity;

    private ScanMode scanMode;

    /**
     * The root node in the opening trigger tree.
     */
    private final OpeningTriggerMediator rootOpeningTrigger;

    private ReaderConnectionParams readerConnectionParams;

    private ReaderScanningParams readerScanningParams;

    private BluetoothMode bluetoothMode;

    private final boolean allowBackgroundScanning;
    private boolean connectToReaderStopsScanning;

    /**
     * Checks the triggers, sensitivity and scan mode, then builds the UUID map; any failure throws
     * before the remaining fields are assigned. bluetoothMode and the two params objects are
     * stored as passed.
     */
    ScanConfiguration(
        List<Integer> lockServiceCodes,
        RssiSensitivity rssiSensitivity,
        ScanMode scanMode,
        List<OpeningTrigger> supportedOpeningTriggers,
        ReaderConnectionParams readerConnectionParams,
        ReaderScanningParams readerScanningParams,
        BluetoothMode bluetoothMode,
        boolean allowBackgroundScanning,
        boolean connectToReaderStopsScanning
    )
    {
        InputValidator.validateNotNull(supportedOpeningTriggers, "supportedOpeningTriggers");
        InputValidator.validateNotNull(rssiSensitivity, "rssiSensitivity");
        InputValidator.validateNotNull(scanMode, "scanMode");

        setLockServiceCodes(lockServiceCodes);

        this.rssiSensitivity = rssiSensitivity;
        this.scanMode = scanMode;
        // Triggers are added to a new mediator, so this config owns the root of the trigger tree,
        // separate from the list it was given.
        this.rootOpeningTrigger = new OpeningTriggerMediator();
        this.rootOpeningTrigger.addAll(supportedOpeningTriggers);

        this.readerConnectionParams = readerConnectionParams;
        this.readerScanningParams = readerScanningParams;

        this.bluetoothMode = bluetoothMode;
        this.allowBackgroundScanning = allowBackgroundScanning;
        this.connectToReaderStopsScanning = connectToReaderStopsScanning;
    }

    private UUID constructCharacteristicUuid(final int serviceCode)
    {
        return new UUID(
            LOCK_CHARACTERISTIC_UUID_BASE.getMostSignificantBits(),
            LOCK_CHARACTERISTIC_UUID_BASE.getLeastSignificantBits() | serviceCode);
    }

    /** @param serviceCode A 24-bit unique service code */
    private UUID constructServiceUuid(int serviceCode)
    {
        // Example: code 0x000123 ORed into the low half of the base gives
        // 00009800-0000-1000-8000-00177A000123. Codes above 0xFFFFFF would reach nonzero base
        // bits, which setLockServiceCodes rules out.
        return new UUID(
            LOCK_SERVICE_UUID_BASE.getMostSignificantBits(),
            LOCK_SERVICE_UUID_BASE.getLeastSignificantBits() | serviceCode);
    }

    /**
     * Returns the mode to use for the desired Bluetooth mode; currently the desired mode itself.
     */
    private static BluetoothMode getSupportedBluetoothMode(BluetoothMode desiredMode)
    {
        return desiredMode;
    }

    private void setLockServiceCodes(List<Integer> serviceCodes)
    {
        InputValidator.validateNotNull(serviceCodes, "lockServiceCodes");
        InputValidator.validateNotEmpty(serviceCodes, "lockServiceCodes");

        // Every code is range-checked before the map is replaced, so one bad code leaves the
        // previous map intact; a null element fails on unboxing with NullPointerException.
        for (Integer serviceCode : serviceCodes) {
            if (serviceCode <= 0 || serviceCode > THREE_BYTE_MAX_VALUE) {
                throw new IllegalArgumentException("Invalid lock service code: " + serviceCode);
            }
        }

        // A new map replaces the old one rather than adding to it; duplicate codes produce the
        // same key and value, so they collapse to one entry.
        serviceCodeUuids = new HashMap<>();

        for (Integer serviceCode : serviceCodes) {
            final UUID serviceUuid =
                constructServiceUuid(serviceCode);

            final UUID characteristicUuid = constructCharacteristicUuid(serviceCode);

            final UuidPair uuidPair =
                new UuidPair(serviceUuid, characteristicUuid);

            serviceCodeUuids.put(serviceCode, uuidPair);
        }
    }

    public boolean allowBackgroundScanning()
    {
        return allowBackgroundScanning;
    }

    public BluetoothMode bluetoothMode()
    {
        return bluetoothMode;
    }

    /**
     * Indicates whether the SDK should stop scanning for nearby readers if it has gotten in connection
     * with one.
     *
     * @return true if it should stop scanning, otherwise false.
     */
    public boolean connectingToReaderStopsScanning()
    {
        return connectToReaderStopsScanning;
    }

    @Override
    public SparseArray<byte[]> defaultAdvertisementVendorData()
    {
        return defaultAdvertisementData;
    }

    public ReaderConnectionParams getReaderConnectionParams()
    {
        return readerConnectionParams;
    }

    public ReaderScanningParams getReaderScanningParams()
    {
        return readerScanningParams;
    }

    public OpeningTriggerMediator getRootOpeningTrigger()
    {
        return rootOpeningTrigger;
    }

    @Override
    public Map<Integer, UuidPair> lockServiceCodeUuids()
    {
        // Returns a new HashMap on each call, so callers can add or remove entries without
        // touching serviceCodeUuids; the UuidPair values are the same objects.
        return new HashMap<>(serviceCodeUuids);
    }

    @Override
    public RssiSensitivity rssiSensitivity()
    {
        return rssiSensitivity;
    }

    @Override
    public long scanCleanupInterval()
    {
        // Read from readerScanningParams on each call, so later changes to that object take effect
        // here, including the MINIMUM_SCAN_CLEANUP_INTERVAL floor its setter applies.
        return this.readerScanningParams.getScanCleanupInterval();
    }

    @Override
    public ScanFilter.Builder scanFilterBuilder()
    {
        return this.readerScanningParams.getScanFilterBuilder();
    }

    @Override
    public ScanMode scanMode()
    {
        return scanMode;
    }

    @Override
    public ScanSettings scanSettings()
    {
        return this.readerScanningParams.getScanSettings();
    }

    @Override
    public long scanTimeout()
    {
        // ReaderScanningParams raises a timeout to at least the cleanup interval current when it
        // is set; for example, 300 with a 2000 interval is stored as 2000.
        return readerScanningParams.getScanTimeout();
    }

    /** @see #bluetoothMode */
    public void setBluetoothModeIfSupported(BluetoothMode bluetoothMode)
    {
        InputValidator.validateNotNull(bluetoothMode, "bluetoothMode");
        // Mapped before the equality check, so the comparison uses the mode that would be stored;
        // an unchanged mode returns early without notifying.
        bluetoothMode = getSupportedBluetoothMode(bluetoothMode);
        if (this.bluetoothMode == bluetoothMode) {
            return;
        }
        BluetoothMode oldBluetoothMode = this.bluetoothMode;
        // The field is updated before notifyModeChanged, so bluetoothMode() already returns the
        // new mode when that call runs; the old mode is passed alongside it.
        this.bluetoothMode = bluetoothMode;
        notifyModeChanged(oldBluetoothMode, bluetoothMode);
    }

    /** @see #serviceCodeUuids */
    public void setLockServiceCodes(int... serviceCodes)
    {
        List<Integer> serviceCodeList = new ArrayList<>();
        for (int serviceCode : serviceCodes) {
            serviceCodeList.add(serviceCode);
        }
        // notifyReset runs only after the private overload returns, so a range failure throws
        // without any reset notification.
        setLockServiceCodes(serviceCodeList);
        notifyReset();
    }

    /** @see #rssiSensitivity */
    public void setRssiSensitivity(RssiSensitivity rssiSensitivity)
    {
        InputValidator.validateNotNull(rssiSensitivity, "rssiSensitivity");
        // Only replaces the field; unlike setScanMode and setLockServiceCodes, no notifyReset call
        // follows.
        this.rssiSensitivity = rssiSensitivity;
    }

    /**
     * Set the scan mode consider power/battery use.
     *
     * @param scanMode the scan mode to use.
     */
    public void setScanMode(ScanMode scanMode)
    {
        InputValidator.validateNotNull(scanMode, "scanMode");
        this.scanMode = scanMode;
        notifyReset();
    }

    /**
     * Starts from NORMAL sensitivity, power-optimised scanning, CENTRAL mode, background scanning
     * off and connect-stops-scanning on. Each setter returns this for chaining, and validation of
     * sensitivity, scan mode, triggers and codes happens only in build.
     */
    public static class Builder
    {

        private final List<Integer> lockServiceCodes;

        private final List<OpeningTrigger> supportedOpeningTriggers;

        private RssiSensitivity rssiSensitivity = RssiSensitivity.NORMAL;

        private ScanMode scanMode = ScanMode.OPTIMIZE_POWER_CONSUMPTION;

        private ReaderConnectionParams readerConnectionParams;

        private ReaderScanningParams readerScanningParams;

        /**
         * This one instance is handed to every config that build creates, so vendor data added
         * after build also shows up in configs already built.
         */
        private final SparseArray<byte[]> defaultAdvertisementData = new SparseArray<>();

        private BluetoothMode bluetoothMode = BluetoothMode.CENTRAL;

        private boolean allowBackgroundScanning = false;

        private boolean connectStopsScanning = true;

        /**
         * Copies the triggers and codes into new lists, so later changes to the caller's list or
         * array do not reach the builder; each builder starts with its own new params objects.
         */
        public Builder(List<OpeningTrigger> supportedOpeningTriggers, Integer... lockServiceCodes)
        {
            this.lockServiceCodes = new ArrayList<>();
            this.supportedOpeningTriggers = new ArrayList<>();
            this.readerConnectionParams = new ReaderConnectionParams();
            this.readerScanningParams = new ReaderScanningParams();
            this.supportedOpeningTriggers.addAll(supportedOpeningTriggers);
            this.lockServiceCodes.addAll(Arrays.asList(lockServiceCodes));
        }

        public Builder(OpeningTrigger[] supportedOpeningTriggers, Integer... lockServiceCodes)
        {
            this.lockServiceCodes = new ArrayList<>();
            this.supportedOpeningTriggers = new ArrayList<>();
            this.readerConnectionParams = new ReaderConnectionParams();
            this.readerScanningParams = new ReaderScanningParams();
            this.supportedOpeningTriggers.addAll(Arrays.asList(supportedOpeningTriggers));
            this.lockServiceCodes.addAll(Arrays.asList(lockServiceCodes));
        }

        public ScanConfiguration build()
        {
            ScanConfiguration config = new ScanConfiguration(
                lockServiceCodes,
                rssiSensitivity,
                scanMode,
                supportedOpeningTriggers,
                readerConnectionParams,
                readerScanningParams,
                bluetoothMode,
                allowBackgroundScanning,
                connectStopsScanning
            );

            config.defaultAdvertisementData = defaultAdvertisementData;

            return config;
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning)
        {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        /** @see #bluetoothMode */
        public Builder setBluetoothModeIfSupported(BluetoothMode bluetoothMode)
        {
            this.bluetoothMode = getSupportedBluetoothMode(bluetoothMode);
            return this;
        }

        /** @see #connectStopsScanning */
        public Builder setConnectingToReaderStopsScanning(boolean connectStopsScanning)
        {
            this.connectStopsScanning = connectStopsScanning;
            return this;
        }

        /** @see ScanConfiguration#defaultAdvertisementVendorData() */
        public Builder setDefaultAdvertisementVendorData(final int companyId, final byte[] data)
        {
            // SparseArray.append replaces the value when the company id is already present, so
            // only the last data given for an id is kept.
            defaultAdvertisementData.append(companyId, data);
            return this;
        }

        /** @see #readerConnectionParams */
        public Builder setReaderConnectionParams(ReaderConnectionParams readerConnectionParams)
        {
            this.readerConnectionParams = readerConnectionParams;
            return this;
        }

        /** @see #readerScanningParams */
        public Builder setReaderScanningParams(ReaderScanningParams readerScanningParams)
        {
            // Stored as given, null included; the built config reads scan timeout, interval,
            // settings and filter from this object, so a null here fails on those calls.
            this.readerScanningParams = readerScanningParams;
            return this;
        }

        /** @see #rssiSensitivity */
        public Builder setRssiSensitivity(RssiSensitivity rssiSensitivity)
        {
            this.rssiSensitivity = rssiSensitivity;
            return this;
        }

        /** @see #scanMode */
        public Builder setScanMode(ScanMode scanMode)
        {
            this.scanMode = scanMode;
            return this;
        }

    }

}
