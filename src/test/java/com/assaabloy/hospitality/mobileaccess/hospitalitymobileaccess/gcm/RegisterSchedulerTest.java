/*
 * Drives RegisterScheduler through a full retry run against Robolectric's alarm manager. Each of
 * five scheduleRegister calls must leave exactly one elapsed-realtime alarm aimed at RetryReceiver
 * with the scheduled-register action, and each delay is double the one before. After the fifth
 * call a retry is still pending but canRetry is false; resetRetries then clears the pending retry
 * and allows retries again.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.GcmStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The retry schedule of the push token registration: 15 s doubled per attempt, at most five.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterSchedulerTest {

    /**
     * The scheduler and the shadow alarm manager both come from this one application context, so
     * the alarm the scheduler sets is the one the shadow records.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void retriesWaitFifteenSecondsDoubledPerAttemptAndStopAfterFive() {
        GcmStorage storage = new GcmStorage(context);
        RegisterScheduler scheduler = new RegisterScheduler(context, storage);
        // The shadow exposes the alarms that were set, which a real AlarmManager does not.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

        assertFalse(scheduler.hasPendingRetry());
        // The delay for attempt n, counting from 0, is 15 × 2^n seconds: 15, 30, 60, 120, 240.
        // Five entries means five retries are allowed.
        long[] expectedSeconds = {15, 30, 60, 120, 240};
        for (long seconds : expectedSeconds) {
            assertTrue(scheduler.canRetry());
            // The clock is read just before scheduling, because the trigger must equal this
            // instant plus the delay, for example now + 60 000 ms on the third pass.
            long now = SystemClock.elapsedRealtime();
            scheduler.scheduleRegister();

            // One alarm only: each retry replaces the one before.
            assertEquals(1, alarms.getScheduledAlarms().size());
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
            // The alarm is timed from boot on the plain elapsed-realtime clock, not the wakeup
            // variant and not wall-clock time.
            assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
            assertEquals(now + seconds * 1000, alarm.getTriggerAtMs());
            // getSavedIntent reveals the intent inside the alarm's PendingIntent, so its action
            // and target receiver can be checked.
            Intent retry = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("com.assaabloy.hospitality.mobileaccess.ACTION_SCHEDULED_REGISTER", retry.getAction());
            assertEquals(RegisterScheduler.RetryReceiver.class.getName(), retry.getComponent().getClassName());
        }
        assertTrue(scheduler.hasPendingRetry());
        // After the fifth retry the alarm still stands, but no further retry may be scheduled.
        assertFalse(scheduler.canRetry());

        // This one call both cancels the pending alarm and restores the right to retry, as the two
        // checks below show.
        scheduler.resetRetries();

        assertFalse(scheduler.hasPendingRetry());
        assertTrue(scheduler.canRetry());
    }
}
