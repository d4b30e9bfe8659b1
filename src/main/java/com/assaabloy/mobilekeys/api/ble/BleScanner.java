package com.assaabloy.mobilekeys.api.ble;

import java.util.List;

public interface BleScanner {

    /**
     * Returns the listener that is informed about reader connection changes.
     * @return the reader connection listener
     */
    ReaderConnectionListener getReaderConnectionListener();

    /**
     * Return the scan configuration
     * @return the ScanConfiguration.
     */
    ScanConfiguration getScanConfiguration();

    /**
     * list the readers discovered by this scanner
     * @return a list of readers
     */
    List<Reader> listReaders();

    /**
     * Open Reader with the provided opening type
     * @param reader the reader to open
     * @param openingType the opening type used
     */
    void open(Reader reader, OpeningType openingType);

    /**
     * Open Reader with the provided opening type
     * @param reader the reader to open
     * @param openingType the opening type used
     */
    void openNetwork(Reader reader, OpeningType openingType, boolean prioritizeNetwork);
}
