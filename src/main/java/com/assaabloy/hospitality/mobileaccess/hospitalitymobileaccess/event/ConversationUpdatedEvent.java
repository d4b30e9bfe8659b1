package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.event;

/**
 * Posted when a push first links a conversation to a stored reservation.
 */
public class ConversationUpdatedEvent {

    private final boolean updated;

    public ConversationUpdatedEvent(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }
}
