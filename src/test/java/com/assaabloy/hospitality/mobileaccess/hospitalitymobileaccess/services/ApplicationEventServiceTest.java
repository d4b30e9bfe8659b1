/*
 * Two checks on the app event service under Robolectric. A user-present broadcast handed to
 * UserPresentReceiver must leave a pending JobScheduler job that targets ApplicationEventService.
 * An intent with the lock-feedback action, passed straight to the service's onHandleWork, must
 * reach a subscriber on the default EventBus as that same action string. The second test
 * unregisters its subscriber in a finally block, so a throwing call does not leave it on the
 * shared default bus for later tests.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.application.SdkStartedApplication;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.receiver.UserPresentReceiver;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * System broadcasts become queued app events, and a lock event reaches the screens on the app's
 * event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkStartedApplication.class)
public class ApplicationEventServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theUnlockedScreenIsQueuedAsAnAppEvent() {
        new UserPresentReceiver().onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));

        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job is looked up by id 1000, so the receiver has to schedule under that id; with no
        // such job getPendingJob gives null and the chained getService call throws.
        assertEquals(ApplicationEventService.class.getName(), shadowOf(jobs).getPendingJob(1000).getService().getClassName());
    }

    @Test
    public void aLockEventIsPostedForTheScreens() {
        String action = "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED";

        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            // setupService creates the service, so onHandleWork runs right here on the test thread
            // instead of being queued as work.
            Robolectric.setupService(ApplicationEventService.class).onHandleWork(new Intent(action));
        } finally {
            EventBus.getDefault().unregister(screen);
        }

        assertEquals(action, screen.received);
    }

    /** Hears the app's events as a screen does (a screen left open by another test may take the sticky one). */
    public static class Screen {
        String received;

        public void onEvent(String action) {
            // onEvent is greenrobot's posting-thread handler, so this runs during the post, before
            // the finally block unregisters the screen.
            received = action;
        }
    }
}
