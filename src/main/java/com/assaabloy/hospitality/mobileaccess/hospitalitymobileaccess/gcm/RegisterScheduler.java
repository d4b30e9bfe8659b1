/*
 * Schedules registration retries with a growing delay and keeps the attempt count in GcmStorage,
 * so the count outlives the process. scheduleRegister sets a one-shot alarm and then raises the
 * count; the alarm later broadcasts to RetryReceiver, which enqueues the work on
 * UpdateDevicePropertiesService. scheduleRegister does not check canRetry itself, so the
 * five-attempt limit holds only where callers consult it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.storage.GcmStorage;

import java.util.concurrent.TimeUnit;

public class RegisterScheduler {
    private static final String logTag = "c";
    static final long baseDelayMillis = TimeUnit.SECONDS.toMillis(15);
    private final AlarmScheduler alarmScheduler;
    private final GcmStorage retryCounter;

    RegisterScheduler(Context applicationContext, GcmStorage retryCounter) {
        // Only the application context is kept, so the scheduler does not hold onto a
        // shorter-lived context that was passed in.
        this.alarmScheduler = new AlarmScheduler(applicationContext.getApplicationContext());
        this.retryCounter = retryCounter;
    }

    public void scheduleRegister() {
        Log.d(logTag, "Schedule register in seconds: " + computeDelay());
        alarmScheduler.schedule(computeDelay());
        // The count is raised after the alarm is set, so the delay used above comes from the value
        // before this attempt.
        retryCounter.setRegistrationAttempt(retryCounter.getRegistrationAttempt() + 1);
    }

    public boolean canRetry() {
        return retryCounter.getRegistrationAttempt() < 5;
    }

    public void resetRetries() {
        retryCounter.setRegistrationAttempt(0);
    }

    public boolean hasPendingRetry() {
        return retryCounter.getRegistrationAttempt() > 0;
    }

    // Exponential backoff: 2^attempt times the base delay
    private long computeDelay() {
        // With the 15-second base, count 0 gives 15 s, 1 gives 30 s, 2 gives 60 s, 3 gives 120 s
        // and 4 gives 240 s, the last count that canRetry allows.
        return ((long) Math.pow(2.0, retryCounter.getRegistrationAttempt())) * baseDelayMillis;
    }

    static class AlarmScheduler {
        private final Context context;
        private final AlarmManager alarmManager;

        AlarmScheduler(Context context) {
            this.context = context;
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        void schedule(long timeoutInMillis) {
            // ELAPSED_REALTIME counts from boot, including sleep, but does not wake the device. A
            // call with an equal PendingIntent replaces the alarm already set rather than adding a
            // second one.
            alarmManager.set(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + timeoutInMillis,
                    buildPendingIntent());
        }

        private PendingIntent buildPendingIntent() {
            Intent intent = new Intent(context, RetryReceiver.class);
            intent.setAction("com.assaabloy.hospitality.mobileaccess.ACTION_SCHEDULED_REGISTER");
            return PendingIntent.getBroadcast(
                    context, 45, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /**
     * Hands a fired retry to the service as job work, with the same job id as startRegistration: a
     * plain service start reaches no job service on Android 8 and later.
     */
    public static class RetryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            JobIntentService.enqueueWork(context, UpdateDevicePropertiesService.class, 2000, intent);
        }
    }
}
