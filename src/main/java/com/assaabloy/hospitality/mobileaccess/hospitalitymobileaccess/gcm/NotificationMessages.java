/*
 * Maps each notification type to two string resources, a specific text and a generic text, and
 * resolves them against a caller-supplied Resources, so the language follows whatever resources
 * are passed in. getText returns the generic string; getFormattedText formats the specific string
 * with one parameter. A type with no entry, including null, falls back to the new-notification
 * string in both methods, and the parameter is then dropped. The map is built once per instance
 * and not changed afterwards.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.content.res.Resources;

import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationMessages {
    /**
     * Filled only by createResourceMap in the constructor; no method adds or removes entries.
     */
    private final Map<NotificationType, MessageResource> resourceMap;

    public NotificationMessages() {
      this.resourceMap = createResourceMap();
    }

    private static Map<NotificationType, MessageResource> createResourceMap() {
        Map<NotificationType, MessageResource> map = new HashMap<>();
        map.put(
                NotificationType.RESERVATION_CREATED,
                new MessageResource(
                        R.string.gcm_new_reservation,
                        R.string.gcm_new_reservation_generic));
        map.put(
                NotificationType.RESERVATION_UPDATED,
                new MessageResource(
                        R.string.gcm_updated_reservation,
                        R.string.gcm_updated_reservation_generic));
        map.put(
                NotificationType.RESERVATION_DELETED,
                new MessageResource(
                        R.string.gcm_deleted_reservation,
                        R.string.gcm_deleted_reservation_generic));
        map.put(
                NotificationType.RESERVATION_CHECK_IN_READY,
                new MessageResource(
                        R.string.gcm_reservation_check_in_ready,
                        R.string.gcm_reservation_check_in_ready_generic));
        // Both resource ids are the same here, so getText and getFormattedText read the same
        // string; the same holds for ASSIGNMENT_CREATED, MESSAGE_ADDED and CONVERSATION_STARTED.
        map.put(
                NotificationType.DEVICE_BLOCKED,
                new MessageResource(
                        R.string.gcm_device_blocked,
                        R.string.gcm_device_blocked));
        map.put(
                NotificationType.CREDENTIAL_READY,
                new MessageResource(
                        R.string.gcm_credential_ready,
                        R.string.gcm_credential_ready_generic));
        // Reuses the reservation-updated strings, so a credential update reads the same as a
        // reservation update.
        map.put(
                NotificationType.CREDENTIAL_UPDATED,
                new MessageResource(
                        R.string.gcm_updated_reservation,
                        R.string.gcm_updated_reservation_generic));
        // The generic slot holds the long variant here, so getText returns the long string for
        // this type.
        map.put(
                NotificationType.ADDITIONAL_DEVICE_REMOVED,
                new MessageResource(
                        R.string.gcm_additional_device_removed,
                        R.string.gcm_additional_device_removed_long));
        map.put(
                NotificationType.ASSIGNMENT_CREATED,
                new MessageResource(
                        R.string.gcm_assignment_created,
                        R.string.gcm_assignment_created));
        map.put(
                NotificationType.ASSIGNMENT_DELETED,
                new MessageResource(
                        R.string.gcm_assignment_deleted,
                        R.string.gcm_deleted_assignment_generic));
        map.put(
                NotificationType.ASSIGNMENT_UPDATED,
                new MessageResource(
                        R.string.gcm_assignment_updated,
                        R.string.gcm_updated_assignment_generic));
        map.put(
                NotificationType.MESSAGE_ADDED,
                new MessageResource(
                        R.string.gcm_message_added,
                        R.string.gcm_message_added));
        map.put(
                NotificationType.CONVERSATION_STARTED,
                new MessageResource(
                        R.string.gcm_conversation_started,
                        R.string.gcm_conversation_started));

        return map;
    }

    public String getText(NotificationType notificationType, Resources resources) {
        return buildText(notificationType, resources);
    }

    public String getFormattedText(NotificationType notificationType, String parameterValue, Resources resources) {
        return buildFormattedText(notificationType, parameterValue, resources);
    }

    /**
     * Example: for RESERVATION_CREATED and the parameter "Lobby", the result is String.format on
     * gcm_new_reservation with "Lobby". String.format ignores an unused extra argument, so a text
     * without a placeholder comes back unchanged, while a text with two placeholders throws
     * MissingFormatArgumentException.
     */
    private String buildFormattedText(NotificationType notificationType, String parameterValue, Resources resources) {
        MessageResource notificationData = resourceMap.get(notificationType);
        return notificationData != null
                ? String.format(resources.getString(notificationData.textResId), parameterValue)
                : resources.getString(R.string.gcm_new_notification);
    }

    /**
     * Reads only genericTextResId and never formats; the specific text is used only by
     * buildFormattedText.
     */
    private String buildText(NotificationType notificationType, Resources resources) {
        MessageResource notificationData = resourceMap.get(notificationType);

        return notificationData != null
                ? resources.getString(notificationData.genericTextResId)
                : resources.getString(R.string.gcm_new_notification);
    }

    /**
     * Holds two resource ids; the constructor's second argument, whatever its name, is stored as
     * genericTextResId.
     */
    private static class MessageResource {
        final int textResId;
        final int genericTextResId;

        public MessageResource(int textResId, int newReservationGenericText) {
            this.textResId = textResId;
            this.genericTextResId = newReservationGenericText;
        }
    }
}
