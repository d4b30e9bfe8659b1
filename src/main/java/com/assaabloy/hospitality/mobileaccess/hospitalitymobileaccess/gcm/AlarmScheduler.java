/*
 * Schedules and cancels a one-shot wake-up alarm that, when it fires, broadcasts a prepared Intent
 * to a receiver class. The nested builder assembles that Intent with its action and extras, then
 * hands it with a request code to the private constructor. Both schedule and cancel rebuild the
 * PendingIntent from the stored request code and Intent. Android matches PendingIntents on request
 * code, action and target class but not on extras, so a later scheduler built with the same
 * receiver and request code reaches the same pending alarm even when its content differs.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {

    private final Context context;
    private final int requestCode;
    private final Intent intent;
    private final AlarmManager alarmManager;

    private AlarmScheduler(Context context, int requestCode, Intent intent) {
        this.context = context;
        this.requestCode = requestCode;
        this.intent = intent;
        // The AlarmManager is looked up once per scheduler and reused by both schedule and cancel.
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * RTC_WAKEUP reads timestamp as wall-clock milliseconds since the epoch and wakes the device
     * if it is asleep. Cancelling first clears any alarm already registered for an equal
     * PendingIntent, so each call leaves at most one alarm for this request code.
     */
    public void schedule(long timestamp) {
        PendingIntent pendingIntent = buildPendingIntent();
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
    }

    /**
     * Cancelling the PendingIntent token and then the alarm removes both the registered alarm and
     * the token itself.
     */
    public void cancel() {
        PendingIntent pendingIntent = buildPendingIntent();
        if (pendingIntent != null) {
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        }
    }

    private PendingIntent buildPendingIntent() {
        return createPendingIntent(requestCode, intent);
    }

    /**
     * Package-private rather than private, so a subclass can replace how the PendingIntent is
     * made. FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this Intent's
     * extras, and FLAG_IMMUTABLE stops the receiving side from altering it.
     */
    PendingIntent createPendingIntent(int code, Intent intent) {
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Setters overwrite fields and return the builder, and the values persist between build calls,
     * so one builder can be reused. requestCode defaults to 0, and notificationType must be set
     * before build because build calls getValue on it.
     */
    public static class AlarmSchedulerBuilder {

        private final Context context;
        private int requestCode;
        private Class<? extends BroadcastReceiver> receiverClass;
        private NotificationType notificationType;
        private String content;

        public AlarmSchedulerBuilder(Context context) {
            this.context = context;
        }

        public AlarmSchedulerBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AlarmSchedulerBuilder setNotificationType(NotificationType type) {
            this.notificationType = type;
            return this;
        }

        public AlarmSchedulerBuilder setReceiverClass(Class<? extends BroadcastReceiver> receiverClass) {
            this.receiverClass = receiverClass;
            return this;
        }

        public AlarmSchedulerBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Each call creates a new Intent aimed at receiverClass, with a fixed action and "from"
         * extra alongside the type and content extras.
         */
        public AlarmScheduler build() {
            Intent intent = new Intent(context, receiverClass);
            intent.setAction("com.google.android.c2dm.intent.RECEIVE");
            intent.putExtra("from", "1062105798191");
            intent.putExtra(NotificationKey.KEY_NOTIFICATION_TYPE.getValue(), notificationType.getValue());
            intent.putExtra(NotificationKey.KEY_NOTIFICATION_CONTENT.getValue(), content);
            return new AlarmScheduler(context, requestCode, intent);
        }
    }
}
