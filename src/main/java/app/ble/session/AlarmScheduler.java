package app.ble.session;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler<T extends Service> {

    private static final int DEFAULT_DELAY_MS = 60 * 1000;

    private int delayMs = DEFAULT_DELAY_MS;

    public AlarmScheduler() {
    }

    public AlarmScheduler(int delayMs) {
        this.delayMs = delayMs;
    }

    private void scheduleAlarm(T context) {
        Intent alarmIntent = new Intent(context.getApplicationContext(), context.getClass());
        alarmIntent.setPackage(context.getPackageName());
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getService(context, delayMs, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager manager = (AlarmManager) context.getSystemService(TextCodec.decodeSimple("", '\u0081', '\u0002'));
        long time = SystemClock.elapsedRealtime() + delayMs;
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pending);
    }

    public void start(T context) {
        scheduleAlarm(context);
    }

    public void cancel(T context) {
        Intent alarmIntent = new Intent(context.getApplicationContext(), context.getClass());
        alarmIntent.setPackage(context.getPackageName());
        PendingIntent pending = PendingIntent.getService(context, delayMs, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
        ((AlarmManager) context.getSystemService(TextCodec.decodeSimple("", '\u0081', '\u0002'))).cancel(pending);
    }

}
