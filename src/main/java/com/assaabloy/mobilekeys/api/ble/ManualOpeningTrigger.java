package com.assaabloy.mobilekeys.api.ble;

import java.util.Collections;
import java.util.List;

import session.OpeningGuard;

/**
 * Opening trigger for manually opening readers found by the BLE scanner.
 */
public abstract class ManualOpeningTrigger extends OpeningTrigger {

    /**
     * Returns the ReaderConnectionListener of the BLE scanner.
     * @return a ReaderConnectionListener
     * @throws IllegalStateException if scanning has not been created
     */
    public ReaderConnectionListener connectionListener() {
        BleScanner scanner = getBleScanner();
        // This only requires the scanner to be created, whereas openReader below requires it to be
        // started.
        if (scanner == null || !isCreated()) {
            throw new IllegalStateException("Trying to open reader when not scanning, please verify that scanning is created");
        }
        return scanner.getReaderConnectionListener();
    }

    /**
     * Find the closest reader. If no reader is found then null is returned
     *
     * @return closest reader
     */
    public Reader getClosestReader() {
        final List<Reader> readerList = listReaders();
        // Relies on listReaders returning the closest reader first.
        return !readerList.isEmpty() ?
                readerList.get(0) : null;
    }

    /**
     * Filters readers based on the preferred opening type instead of only supported opening type.
     *
     * @param preferredOpeningType the opening type to match
     * @return the closest reader matching the criteria, or null if no reader found
     * @deprecated use {@link ManualOpeningTrigger#getClosestReaderBySupportedOpeningType(OpeningType)}  instead
     */
    @Deprecated
    public Reader getClosestReaderByOpeningType(final OpeningType preferredOpeningType) {
        for (final Reader reader : listReaders()) {
            // Takes the first match in list order. This method uses supportsOpeningType, while the
            // newer method uses readerSupportsOpeningType. Both also require the reader to be in
            // range for that type.
            if (reader.supportsOpeningType(preferredOpeningType)
                    && reader.isInRange(preferredOpeningType)) {
                return reader;
            }
        }
        return null;
    }

    /**
     * Filters readers based on the opening types supported by the reader.
     *
     * @param currentOpeningType the opening type to match
     * @return the closest reader to match the criteria, or null if no reader found
     */
    public Reader getClosestReaderBySupportedOpeningType(final OpeningType currentOpeningType) {
        for (final Reader reader : listReaders()) {
            if (reader.readerSupportsOpeningType(currentOpeningType) && reader.isInRange(currentOpeningType)) {
                return reader;
            }
        }
        return null;
    }

    /**
     * list the readers discovered by the BLE scanner
     *
     * @return available reader list, empty if there is no scanner
     */
    public List<Reader> listReaders() {
        final BleScanner handle = getBleScanner();
        // With no scanner, the result is Collections.emptyList(), which is immutable.
        return null != handle ? handle.listReaders() : Collections.emptyList();
    }

    /**
     * Trigger opening with specified opening type
     * @param reader the reader to open
     * @param openingType the opening method used
     * @throws IllegalStateException if scanning has not been started
     */
    public void openReader(final Reader reader, final OpeningType openingType) {
        final BleScanner scanner = getBleScanner();
        if (scanner != null && isStarted()) {
            // scanner.open runs only when OpeningGuard.checkOpening returns true. The guard
            // receives scanner::openNetwork as its callback.
            if (OpeningGuard.checkOpening(null, this, openingType, reader, scanner::openNetwork, null)){
                scanner.open(reader, openingType);
            }
        } else {
            // Thrown when there is no scanner or scanning has not started.
            throw new IllegalStateException("Trying to open reader when not scanning, please verify that scanning has started");
        }
    }
}
