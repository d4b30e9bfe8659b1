/*
 * Posts one notification on a newly created channel and delivers the OPEN_APP action intent to a
 * new ActionReceiver. It then checks, through Robolectric shadows, that StartActivity was launched
 * as a new task and that the notification manager is left holding nothing.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The notification's "open app" action opens the start screen and clears the notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionReceiverTest {

    @Test
    public void openAppStartsTheStartScreenAndClearsTheNotification() {
        Application application = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted with a channel id needs that channel to exist on API 26 and above,
        // so the channel is created first.
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(1244, new Notification.Builder(application, "c").setSmallIcon(android.R.drawable.stat_notify_error).build());

        // The intent carries only the action string and no extras.
        new ActionReceiver().onReceive(application,
                new Intent("com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receivers.action.OPEN_APP"));

        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A size of 0 means the notification posted above was removed.
        assertEquals(0, shadowOf(manager).size());
    }
}
