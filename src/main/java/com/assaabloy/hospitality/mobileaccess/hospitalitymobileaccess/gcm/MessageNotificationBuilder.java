package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.content.Context;

/**
 * Notification for a message push: the type's text only.
 */
public class MessageNotificationBuilder extends NotificationBuilder {

    public MessageNotificationBuilder(Context context, String channel) {
        super(context, channel);
    }
}
