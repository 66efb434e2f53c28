/*
 * Two static helpers over the system AlarmManager. Both do nothing if the service lookup returns
 * null, and cancel removes alarms whose PendingIntent equals the one given.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.SystemClock;

/**
 * Repeating alarms on the system's AlarmManager: the intent fires first after the given delay
 * and then at each interval, on the elapsed-time clock, waking the device.
 */
public final class AlarmScheduler {

    private AlarmScheduler() {
    }

    public static void schedule(Context context, long triggerAfterMillis, long intervalMillis, PendingIntent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The first fire is at elapsedRealtime plus the delay, e.g. with the clock at 10,000
            // ms and a delay of 5,000 it fires at 15,000, then every intervalMillis; this clock
            // counts through sleep and ignores wall-clock changes.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + triggerAfterMillis, intervalMillis, intent);
        }
    }

    public static void cancel(Context context, PendingIntent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(intent);
        }
    }
}
