/*
 * Checks that the track manager's locate-state listener hooks up its location callback and sensor
 * reading on start and drops both on stop. Each step idles the main looper through three seconds
 * of fake time so delayed work can run.
 */
package com.didi.sdk.business.core.locationreport.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.foundation.tools.SensorCollector;
import com.didi.sdk.tools.utils.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    /** The location callbacks that the location service hands each location to. */
    private static List<?> locationCallbacks() throws Exception {
        // The list is private, so reflection reads it from the provider singleton; a renamed field
        // fails here with NoSuchFieldException.
        Field field = LocationServiceProvider.class.getDeclaredField("locationCallbacks");
        field.setAccessible(true);
        return (List<?>) field.get(LocationServiceProvider.getInstance());
    }

    @Test
    public void tracksAreSavedWhileLocatingAndNotAfterItStops() throws Exception {
        TrackManager.locateStateListener.onLocateStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(locationCallbacks().contains(TrackManager.TrackSaver.locationCallback));

        TrackManager.locateStateListener.onLocateStop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(locationCallbacks().contains(TrackManager.TrackSaver.locationCallback));
    }

    @Test
    public void sensorsAreReadWhileTracksAreCollectedAndReleasedAfter() throws Exception {
        TrackManager.locateStateListener.onLocateStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Blocks until an empty task has run on the background executor before the sensor state is
        // read.
        Schedulers.backgroundExecutor().submit(() -> { }).get();
        assertTrue(SensorCollector.getInstance().isListening());

        TrackManager.locateStateListener.onLocateStop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Schedulers.backgroundExecutor().submit(() -> { }).get();
        assertFalse(SensorCollector.getInstance().isListening());
    }
}
