/*
 * Builds a notification from a type and a message. When build runs, it fills in localized text and
 * a fixed look before delegating to NotificationCompat.Builder. The collapsed text depends only on
 * the type, while the expanded big-text style combines the type and the message.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.util.LocaleUtils;
import com.assaabloy.hospitality.mobileaccess.iclubmobileaccess.R;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;

public class TypedNotificationBuilder extends NotificationCompat.Builder {

    Context context;

    /**
     * Turns the type and message into the collapsed and expanded texts.
     */
    private final NotificationMessages formatter = new NotificationMessages();

    /**
     * setType and setMessage must be called before build, which reads both.
     */
    private NotificationType type;

    private String message;

    public TypedNotificationBuilder(Context context, String channel) {
        super(context, channel);
        this.context = context;
    }

    public TypedNotificationBuilder setType(NotificationType type) {
        this.type = type;
        return this;
    }

    public TypedNotificationBuilder setMessage(String message) {
        this.message = message;
        return this;
    }


    /**
     * The fixed styling is applied last, so it overrides any calls callers made to these setters
     * earlier. Localized resources are fetched separately for each of the two texts.
     */
    @Override
    public Notification build() {
        setContentText(formatter.getText(type, LocaleUtils.getLocalizedResources(context)));
        final String text = formatter.getFormattedText(type, message,
                LocaleUtils.getLocalizedResources(context));
        setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        setAutoCancel(true); // automatically clear the notification after it is tapped by user
        setPriority(1); // set priority of notification to HIGH
        // The notification light uses the primary color and blinks 500 ms on, 500 ms off.
        setLights(ContextCompat.getColor(context, R.color.colorPrimary), 500, 500);
        setSmallIcon(R.drawable.asterix_android_notification_status_bar_icon);
        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The title and ticker text are both the app name.
        setContentTitle(context.getString(R.string.appName));
        setTicker(context.getString(R.string.appName));
        setColor(ContextCompat.getColor(context, R.color.notification_icon_color));
        return super.build();
    }
}
