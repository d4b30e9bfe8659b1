/*
 * Value object for one host card emulation reader-connection event, holding its type, extra info
 * and an integer status.
 */
package com.assaabloy.mobilekeys.api.hce;

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;

import app.ble.session.Marker;

public class HceConnectionEvent {

    private final ReaderConnectionEventType eventType;
    private final ReaderConnectionInfoType info;
    private final int status;

    /**
     * The marker argument is accepted but not stored, so the event cannot return it.
     */
    public HceConnectionEvent(Marker marker, ReaderConnectionEventType eventType, int status, ReaderConnectionInfoType info) {
        this.eventType = eventType;
        this.status = status;
        this.info = info;
    }

    public ReaderConnectionEventType getEventType() {
        return eventType;
    }

    public ReaderConnectionInfoType getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }
}
