package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

/**
 * The message push as posted on the event bus; an open message screen receives it as a
 * {@link MessageEvent}.
 */
public class MessageNotificationModel extends MessageEvent {

    private final String hotelId;

    public MessageNotificationModel(String conversationId, String reservationId, String hotelId, boolean startRead) {
        super(conversationId, reservationId, startRead);
        this.hotelId = hotelId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public boolean isStartRead() {
        return shouldUpdateAccess();
    }
}
