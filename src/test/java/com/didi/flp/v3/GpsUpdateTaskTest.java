/*
 * Checks how GpsUpdateTask sets a fix's wall-clock time. When the fix's boot-clock time lies in
 * the past, the task uses that age. When it does not, the task falls back to the current wall
 * clock.
 */
package com.didi.flp.v3;

import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GpsUpdateTaskTest {

    @Test
    public void fixTimeFollowsItsBootClockAge() {
        Location location = new Location("gps");
        // Advancing the boot clock first keeps elapsedRealtime minus the 250 ms age positive.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        long ageMs = 250;
        location.setElapsedRealtimeNanos((SystemClock.elapsedRealtime() - ageMs) * 1000000L);
        long before = System.currentTimeMillis();
        new GpsUpdateTask(location).run();
        long after = System.currentTimeMillis();
        // Bracketing with before and after allows for wall-clock time passing during run(). For
        // example, with before = 1000 the stamp must lie between 750 and after − 250.
        assertTrue(location.getTime() >= before - ageMs && location.getTime() <= after - ageMs);
    }

    @Test
    public void fixWithoutBootClockTimeTakesTheWallClock() {
        Location location = new Location("gps");
        // A boot-clock time two hours in the future cannot be a real age, so the wall clock is
        // expected instead.
        location.setElapsedRealtimeNanos((SystemClock.elapsedRealtime() + 2 * 60 * 60 * 1000L) * 1000000L);
        long before = System.currentTimeMillis();
        new GpsUpdateTask(location).run();
        assertTrue(location.getTime() >= before && location.getTime() <= System.currentTimeMillis());
    }
}
