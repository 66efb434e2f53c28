/*
 * The NTP fields are static, shared by all instances.
 */
package com.didi.hawiinav.common.utils;

import android.os.SystemClock;

import java.util.Calendar;

/**
 * The navigation's clock for traffic light phases: the seconds of the local day. Once a network
 * time is known (NTP_TIME, read at elapsed realtime NTP_BOOST_TIME) it runs on that time, else on
 * the device's clock.
 */
public class TimeTips {
    public static volatile long NTP_TIME = 0;
    public static volatile long NTP_BOOST_TIME = 0;

    public static boolean isNtpAvailable() {
        return NTP_TIME > 0;
    }

    public int getSecondsOfDay() {
        // Elapsed realtime ignores clock changes: with NTP_BOOST_TIME 1,000,000 and now 1,060,000,
        // the time is NTP_TIME + 60,000 ms.
        long now = isNtpAvailable()
                ? NTP_TIME + SystemClock.elapsedRealtime() - NTP_BOOST_TIME
                : System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // Calendar uses the default time zone; 13:05:30 gives 46800 + 300 + 30 = 47130.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
    }
}
