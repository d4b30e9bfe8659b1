/*
 * Decides whether an incoming Firebase message should be handled.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageFilter {
    private static final String PLAY_SERVICE_SENDER_ID = "YOUR_SENDER_ID";

    public boolean isValidPushMessage(RemoteMessage remoteMessage) {
        // Rejects null messages and messages from the configured sender that carry a notification
        // payload. Every other message passes.
        return remoteMessage != null && (!PLAY_SERVICE_SENDER_ID.equals(remoteMessage.getFrom()) || remoteMessage.getNotification() == null);
    }
}
