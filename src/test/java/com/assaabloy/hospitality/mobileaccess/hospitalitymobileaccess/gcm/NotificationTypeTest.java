/*
 * Checks that NotificationType.fromValue maps the push message's "type" string to an enum
 * constant. Each listed hyphenated wire name must select its paired constant, both as written and
 * upper-cased. Null, an unlisted name and the text "Unknown" must all fall back to UNKNOWN.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The push "type" values the server sends and the notification type each one selects.
 */
public class NotificationTypeTest {

    @Test
    public void everyWireNameSelectsItsTypeIgnoringCase() {
        // Each pair is a wire name followed by a constant name. "checkin-updated" maps to
        // CHECK_IN_UPDATED, so a constant name cannot always be derived from its wire name by
        // upper-casing it and swapping hyphens for underscores.
        String[][] wire = {
                {"reservation-created", "RESERVATION_CREATED"}, {"reservation-updated", "RESERVATION_UPDATED"},
                {"reservation-deleted", "RESERVATION_DELETED"}, {"reservation-check-in-ready", "RESERVATION_CHECK_IN_READY"},
                {"credential-ready", "CREDENTIAL_READY"}, {"credential-updated", "CREDENTIAL_UPDATED"},
                {"device-blocked", "DEVICE_BLOCKED"}, {"additional-device-removed", "ADDITIONAL_DEVICE_REMOVED"},
                {"checkin-updated", "CHECK_IN_UPDATED"}, {"assignment-created", "ASSIGNMENT_CREATED"},
                {"assignment-updated", "ASSIGNMENT_UPDATED"}, {"assignment-deleted", "ASSIGNMENT_DELETED"},
                {"conversation-started", "CONVERSATION_STARTED"}, {"message-added", "MESSAGE_ADDED"}};
        for (String[] pair : wire) {
            // valueOf turns the second column into the expected constant, so a misspelt constant
            // name fails here rather than passing silently.
            assertEquals(NotificationType.valueOf(pair[1]), NotificationType.fromValue(pair[0]));
            // The upper-cased form, for example "CREDENTIAL-READY", must select the same constant,
            // so the lookup has to ignore case.
            assertEquals(NotificationType.valueOf(pair[1]), NotificationType.fromValue(pair[0].toUpperCase()));
        }
    }

    @Test
    public void missingOrUnknownTypesAreUnknown() {
        assertEquals(NotificationType.UNKNOWN, NotificationType.fromValue(null));
        // A well-formed name that is not in the table still yields UNKNOWN rather than an
        // exception.
        assertEquals(NotificationType.UNKNOWN, NotificationType.fromValue("reservation-moved"));
        assertEquals(NotificationType.UNKNOWN, NotificationType.fromValue("Unknown"));
    }
}
