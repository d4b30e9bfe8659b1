/*
 * Pairs a Reader, held in final fields, with what happened to it: it appeared, was updated or
 * disappeared. Outside this package the static factories are the only way to build one. The
 * constructor and both getters are package-private and are read by ReaderVisibilityCallback to
 * pick the listener method.
 */
package com.assaabloy.mobilekeys.api.ble;

public class ReaderVisibilityEvent
{

    private final ReaderVisibilityEventType eventType;
    private final Reader reader;

    ReaderVisibilityEvent(ReaderVisibilityEventType eventType, Reader reader)
    {
        this.eventType = eventType;
        this.reader = reader;
    }

    public static ReaderVisibilityEvent readerAppeared(Reader reader)
    {
        return new ReaderVisibilityEvent(ReaderVisibilityEventType.READER_APPEARED, reader);
    }

    public static ReaderVisibilityEvent readerDisappeared(Reader reader)
    {
        return new ReaderVisibilityEvent(ReaderVisibilityEventType.READER_DISAPPEARED, reader);
    }

    public static ReaderVisibilityEvent readerUpdated(Reader reader)
    {
        return new ReaderVisibilityEvent(ReaderVisibilityEventType.READER_UPDATED, reader);
    }

    ReaderVisibilityEventType getEventType()
    {
        return eventType;
    }

    Reader getReader()
    {
        return reader;
    }

    /**
     * Each constant maps to exactly one ReaderVisibilityListener callback.
     */
    enum ReaderVisibilityEventType
    {
        READER_APPEARED,
        READER_UPDATED,
        READER_DISAPPEARED;
    }

}
