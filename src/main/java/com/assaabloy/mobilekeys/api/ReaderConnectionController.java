package com.assaabloy.mobilekeys.api;

import android.app.Notification;

import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;

import java.util.List;

/**
 * Interface providing connection parameters with access readers, controlling scanning for readers,
 * listing and opening discovered readers.
 * Readers can be listed with {@link #listReaders()} and opened with {@link #openReader(Reader, OpeningType)}.
 * Scanning is controlled with {@link #startScanning()} and {@link #stopScanning()}.
 */
public interface ReaderConnectionController {
    /**
     * Returns a count of the available Readers.
     */
    int countReaders();

    /**
     * Disables the NFC HCE listener for readers. See {@link #enableHce()}.
     */
    void disableHce();

    /**
     * Counterpart of enableNetworkOpeningsViaNfc.
     */
    void disableNetworkOpeningsViaNfc();

    /**
     * Enables the NFC HCE listener for readers.
     *
     * To disable the HCE listener again see {@link #disableHce() disableHce}.
     */
    void enableHce();

    /**
     * Turns on network openings triggered through NFC. disableNetworkOpeningsViaNfc reverses it.
     */
    void enableNetworkOpeningsViaNfc();

    /**
     * Get network configuration.
     *
     * @return network configuration
     */
    NetworkParameters getNetworkParameters();

    /**
     * Returns HCE parameters
     */
    NfcParameters getNfcParameters();

    /**
     * Returns the Scan configuration
     *
     * @return Scan configuration
     */
    ScanConfiguration getScanConfiguration();

    /**
     * State of reader scan
     *
     * @return true if scan in progress
     */
    boolean isScanning();

    /**
     * Requests a list of available Readers.
     *
     * @return List of discovered/available readers
     */
    List<Reader> listReaders();

    /**
     * Opens a remote network reader.
     */
    void openNetworkReader(String readerHint);

    /**
     * Opens a connection to a reader to perform an opening.
     *
     * @param reader      the reader to open
     * @param openingType specific type of opening, see {@link OpeningType}.
     */
    void openReader(Reader reader, OpeningType openingType);

    /**
     * Initiates scanning for readers in the foreground.
     *
     * @param scanningNotification a notification that should be shown
     */
    void startForegroundScanning(Notification scanningNotification);

    /**
     * Initiates scanning for readers.
     */
    void startScanning();

    /**
     * Stops scanning for readers.
     *
     * @see #startScanning()
     */
    void stopScanning();
}
