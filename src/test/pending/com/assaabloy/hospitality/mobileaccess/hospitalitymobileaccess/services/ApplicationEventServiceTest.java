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
        assertEquals(ApplicationEventService.class.getName(), shadowOf(jobs).getPendingJob(1000).getService().getClassName());
    }

    @Test
    public void aLockEventIsPostedForTheScreens() {
        String action = "com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.EVENT_LOCK_FEEDBACK_RECEIVED";

        Robolectric.setupService(ApplicationEventService.class).onHandleWork(new Intent(action));

        assertEquals(action, EventBus.getDefault().getStickyEvent(String.class));
    }
}
