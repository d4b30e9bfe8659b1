/*
 * Each constant carries a fixed string key returned by getValue. The constant name and the key are
 * spelled differently, for example KEY_CONTENT_ASSIGNMENT_ID maps to "staffAssignmentId", so
 * name() does not give the key.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

public enum NotificationKey {
    KEY_NOTIFICATION_TYPE("type"),
    KEY_NOTIFICATION_CONTENT("content"),
    KEY_CONTENT_HOTEL_NAME("hotelName"),
    KEY_CONTENT_RESERVATION_ID("reservationId"),
    KEY_CONTENT_ASSIGNMENT_ID("staffAssignmentId"),
    KEY_CONTENT_APP_INSTANCE_ID("appInstanceId"),
    KEY_CONTENT_HOTEL_ID("hotelId"),
    KEY_CONTENT_PHYSICAL_CHECKIN("physicalCheckin"),
    KEY_HANDOUT_ENABLED("handoutEnabled");

    private final String value;

    NotificationKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
