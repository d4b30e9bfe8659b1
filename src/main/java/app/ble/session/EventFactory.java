/*
 * Describes one opening event as immutable data built only through the three static factories.
 * Each factory sets the event type and reader and fills just the fields that fit its case. The
 * status is set only for a failed opening and the result only for a finished one; the other fields
 * are null.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;

/**
 * An opening event posted on the {@link EventBus}: a reader connection was opened, failed or finished.
 */
public final class EventFactory {

    public enum EventType {
        OPENING_OPENED,
        OPENING_FAILED,
        OPENING_FINISHED
    }

    private final EventType eventType;
    private final Reader reader;
    private final OpeningType openingType;
    private final OpeningStatus openingStatus;
    private final OpeningResult openingResult;

    private EventFactory(EventType eventType, Reader reader, OpeningType openingType, OpeningStatus openingStatus,
                         OpeningResult openingResult) {
        this.eventType = eventType;
        this.reader = reader;
        this.openingType = openingType;
        this.openingStatus = openingStatus;
        this.openingResult = openingResult;
    }

    public static EventFactory createOpened(Reader reader, OpeningType openingType) {
        // An opened event carries no status or result.
        return new EventFactory(EventType.OPENING_OPENED, reader, openingType, null, null);
    }

    public static EventFactory createFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        return new EventFactory(EventType.OPENING_FAILED, reader, openingType, openingStatus, null);
    }

    public static EventFactory createClosed(Reader reader, OpeningResult openingResult) {
        // The opening type is read from the result, so a null result throws NullPointerException
        // here.
        return new EventFactory(EventType.OPENING_FINISHED, reader, openingResult.getOpeningType(), null, openingResult);
    }

    public EventType getEventType() {
        return eventType;
    }

    public Reader getReader() {
        return reader;
    }

    public OpeningType getOpeningType() {
        return openingType;
    }

    /**
     * Null unless the event came from createFailed.
     */
    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }

    public OpeningResult getOpeningResult() {
        // Null unless the event came from createClosed.
        return openingResult;
    }
}
