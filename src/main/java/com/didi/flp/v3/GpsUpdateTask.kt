/*
 * Runnable that resets a fix's wall-clock time from its elapsed-realtime stamp, sends it to
 * JniUtils.updateGps with an Android-O-or-newer flag, then logs its fields.
 */
package com.didi.flp.v3

import android.location.Location
import android.os.Build
import android.os.SystemClock
import com.didi.flp.utils.FlpDebugLogger
import com.didi.flp.v3.jni.JniUtils
import kotlin.math.abs

class GpsUpdateTask(private val location: Location) : Runnable {
    override fun run() {
        location.time
        val sdkInt = Build.VERSION.SDK_INT
        // Fix age in milliseconds on the elapsed-realtime clock, usually negative: a fix at 10,000
        // ms read at 10,500 ms gives -500.
        val diff: Long = location.elapsedRealtimeNanos / 1000000L - SystemClock.elapsedRealtime()
        // Falls back to the current wall time when the stamp is negative or over one hour away.
        val timeMills =
            if (location.elapsedRealtimeNanos < 0 || abs(diff) > 60 * 60 * 1000) System.currentTimeMillis() else System.currentTimeMillis() + diff
        location.time = timeMills
        JniUtils.updateGps(location, sdkInt >= Build.VERSION_CODES.O)
        // A null extras bundle logs the satellite count as null.
        FlpDebugLogger.log("[updateGpsToJNI] => "
            + timeMills + ","
            + location.time + ","
            + location.longitude + ","
            + location.latitude + ","
            + location.altitude + ","
            + location.accuracy + ","
            + location.bearing + ","
            + location.speed + ","
            + location.provider + ","
            + location.extras?.getInt("didi_fix_satellite_num")
        )
    }
}
