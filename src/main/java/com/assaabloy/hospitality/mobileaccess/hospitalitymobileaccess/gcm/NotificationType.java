/*
 * Lists the push notification kinds, each paired with the lowercase string that fromValue maps
 * back to the constant.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import java.util.Locale;

/**
 * Constant order matters: NotificationScheduler uses ordinal() as an alarm request code.
 */
public enum NotificationType {

    RESERVATION_CREATED("reservation-created"),
    RESERVATION_UPDATED("reservation-updated"),
    RESERVATION_DELETED("reservation-deleted"),
    RESERVATION_CHECK_IN_READY("reservation-check-in-ready"),

    CREDENTIAL_READY("credential-ready"),
    CREDENTIAL_UPDATED("credential-updated"),
    DEVICE_BLOCKED("device-blocked"),

    /**
     * Its value has a capital letter, so fromValue, which lowercases its input, never matches it.
     * UNKNOWN is returned only as the fallback.
     */
    UNKNOWN("Unknown"),

    ADDITIONAL_DEVICE_REMOVED("additional-device-removed"),

    CHECK_IN_UPDATED("checkin-updated"),

    ASSIGNMENT_CREATED("assignment-created"),
    ASSIGNMENT_UPDATED("assignment-updated"),
    ASSIGNMENT_DELETED("assignment-deleted"),

    CONVERSATION_STARTED("conversation-started"),
    MESSAGE_ADDED("message-added");

    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    /**
     * Matching ignores case by lowercasing with Locale.US first. For example, "Credential-Ready"
     * becomes "credential-ready" and returns CREDENTIAL_READY, while null or any unmatched string
     * returns UNKNOWN.
     */
    public static NotificationType fromValue(String value) {
        if (value != null) {
            value = value.toLowerCase(Locale.US);
            for (NotificationType notificationType : NotificationType.values()) {
                if (notificationType.value.equals(value)) {
                    return notificationType;
                }
            }
        }
        return UNKNOWN;
    }

    public String getValue() {
        return this.value;
    }
}
