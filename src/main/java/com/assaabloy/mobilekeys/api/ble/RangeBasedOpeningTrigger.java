package com.assaabloy.mobilekeys.api.ble;

import android.os.SystemClock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ble.session.ReaderDevice;

/**
 * Abstract utility class to easily create opening triggers that opens a reader if the
 * RSSI is above a certain level.
 */
public abstract class RangeBasedOpeningTrigger extends OpeningTrigger {

    private static final Logger LOGGER = LoggerFactory.getLogger(RangeBasedOpeningTrigger.class);
    private final OpeningType openingType;
    private final long gracePeriod;
    private final boolean gracePeriodAfterFailure;

    /**
     * Tracks the reader for the grace period; cleared when no readers are in range or when this
     * reader leaves range.
     */
    private ReaderDevice lastOpenedReader;
    private long lastFinishedSession;

    /**
     * Constructor. If the grace period is 0, the reader can continuously open.
     *
     * @param gracePeriodMs The grace period in ms
     * @param openingType   The opening type this opening trigger opens for.
     */
    protected RangeBasedOpeningTrigger(long gracePeriodMs, OpeningType openingType) {
        this(gracePeriodMs, openingType, false);
    }

    /**
     * Constructor. If the grace period is 0, the reader can continuously open.
     *
     * @param gracePeriodMs The grace period in ms
     * @param openingType   The opening type this opening trigger opens for.
     */
    protected RangeBasedOpeningTrigger(long gracePeriodMs, OpeningType openingType, boolean gracePeriodAfterFailure) {
        this.gracePeriod = gracePeriodMs;
        this.openingType = openingType;
        this.gracePeriodAfterFailure = gracePeriodAfterFailure;
    }

    /**
     * @return Returns the system's elapsed realtime.
     */
    long getSystemTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * @param reader The Reader to check if its RSSI is inside the range ot this Opening Trigger
     * @return True if the reader is in range.
     */
    protected abstract boolean isInRange(Reader reader);

    private boolean isInGracePeriod() {
        // lastFinishedSession 0 means no session ended, so any elapsed time since boot counts as
        // outside the grace period. For example, with a 5000 ms grace period and a session that
        // finished at t=10000, the reader reopens only at t>=15000.
        return (getSystemTime() - lastFinishedSession) < gracePeriod;
    }

    @Override
    public void onNoReadersInRange() {
        lastOpenedReader = null;
        lastFinishedSession = 0;
    }

    @Override
    public OpeningTriggerAction onScanReceived(Reader reader) {
        if (reader == null || !reader.supportsOpeningType(openingType)) {
            return OpeningTriggerAction.noOpening();
        }
        if (isInRange(reader)) {
            //Reader is in range for our opening trigger.
            if (!reader.equals(lastOpenedReader) || !isInGracePeriod()) {
                //The reader is new or the grace period has expired.
                lastOpenedReader = reader;
                // Resets the grace period until this new session finishes, so the same reader may
                // be reopened on later scans until onSessionFinished records a time.
                lastFinishedSession = 0;
                return OpeningTriggerAction.openReader(reader, openingType);
            }
            // Same reader, still within the grace period, so no repeat opening.
            return OpeningTriggerAction.noOpening();
        } else if (reader.equals(lastOpenedReader)) {
            // The last opened reader went out of range
            lastOpenedReader = null;
            readerOutOfRange();
        }
        return super.onScanReceived(reader);
    }

    @Override
    public void onSessionFinished(String readerAddress, OpeningStatus openingStatus, OpeningType openingType) {

        // Only sessions for the reader this trigger last opened, and of its own opening type,
        // start the grace period.
        boolean ourOpeningType = lastOpenedReader != null
                && readerAddress.equals(lastOpenedReader.address())
                && openingType == this.openingType;

        boolean bleSuccess = bleSessionCompleted(openingStatus);

        // Reduces to bleSuccess || gracePeriodAfterFailure: a completed session always starts the
        // grace period, and other statuses start it only when the flag is set.
        if (ourOpeningType
                && ((gracePeriodAfterFailure && !bleSuccess)
                || bleSuccess)) {
            lastFinishedSession = getSystemTime();
        }
    }

    private boolean bleSessionCompleted(OpeningStatus openingStatus) {
        // READER_FAILURE and REJECTED count as completed because the reader answered, not because
        // the opening succeeded.
        return (openingStatus == OpeningStatus.SUCCESS || openingStatus == OpeningStatus.READER_FAILURE || openingStatus == OpeningStatus.REJECTED);
    }

    /**
     * Called when the last opened reader goes out of range; resets the grace period.
     */
    void readerOutOfRange() {
        lastFinishedSession = 0;
    }
}
