/*
 * Extends the compat builder so that build() fills in all notification content from the type given
 * through setType. The text is the generic string for that type from NotificationMessages, read
 * from the locale-specific resources, and it is shown both as content text and as expanded big
 * text. Because these setters run inside build(), they replace any of the same settings the caller
 * made earlier.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;

public class NotificationBuilder extends NotificationCompat.Builder {
    private final NotificationMessages messages;
    Context context;
    private NotificationType type;

    public NotificationBuilder(Context context, String channel) {
        super(context, channel);
        messages = new NotificationMessages();
        this.context = context;
    }

    /**
     * Returns this for chaining. If it is never called, type stays null, the map lookup finds
     * nothing, and the text falls back to the generic new-notification string.
     */
    public NotificationBuilder setType(NotificationType type) {
        this.type = type;
        return this;
    }

    @Override
    public Notification build() {
        setContentText(messages.getText(type, LocaleUtils.getLocalizedResources(context)));
        String msg = messages.getText(type, LocaleUtils.getLocalizedResources(context));
        setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        setAutoCancel(true);
        setPriority(0);
        setLights(ContextCompat.getColor(context, R.color.colorPrimary), 500, 500);
        setSmallIcon(R.drawable.asterix_android_notification_status_bar_icon);
        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        {
            setContentTitle((CharSequence) context.getString(R.string.appName));
            setTicker(context.getString(R.string.appName));
            setColor(ContextCompat.getColor(context, R.color.notification_icon_color));
        }

        return super.build();
    }
}
