package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

/**
 * A message arrived in a conversation; when the conversation was just started the reservation's
 * stored access has to learn its id.
 */
public class MessageEvent {

    private final String conversationId;
    private final String reservationId;
    private final boolean updateAccess;

    public MessageEvent(String conversationId, String reservationId, boolean updateAccess) {
        this.conversationId = conversationId;
        this.reservationId = reservationId;
        this.updateAccess = updateAccess;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getReservationId() {
        return reservationId;
    }

    public boolean shouldUpdateAccess() {
        return updateAccess;
    }
}
