/*
 * Checks which point DIDISceneHelper.isSpeedAllowed measures a new fix against: the scene's start
 * point, or a newer GPS fix. The reference scene, last GPS fix and speed threshold are static
 * fields, so reset clears all three after each test.
 */
package com.didichuxing.bigdata.dp.locsdk;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DIDISceneHelperTest {

    @After
    public void reset() {
        DIDISceneHelper.lastDIDIScene = null;
        DIDISceneHelper.lastGpsLocation = null;
        DIDISceneHelper.didiSceneApollo = null;
    }

    /**
     * Only latitude, longitude and time are set, which is all a speed check between two points
     * needs.
     */
    private static DIDILocation fix(double lat, double lng, long time) {
        DIDILocation location = new DIDILocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void aFixStandingAtTheReferencePointIsNotTooFast() {
        DIDISceneHelper.DIDISceneApollo apollo = new DIDISceneHelper.DIDISceneApollo();
        apollo.speedThreshold = 1; // metres per millisecond
        DIDISceneHelper.didiSceneApollo = apollo;
        DIDIScene.StartPoint start = new DIDIScene.StartPoint();
        start.setLongitude(116.40);
        start.setLatitude(39.90);
        start.setTime(1000);
        // The start is at time 1000. The first fix is at the same point at 61000, so it covers 0 m
        // in 60000 ms.
        DIDISceneHelper.lastDIDIScene = new DIDIScene(DIDIScene.Scene.AIRPORT_IN, start);

        // The scene's start point is the reference.
        assertTrue(DIDISceneHelper.isSpeedAllowed(fix(39.90, 116.40, 61000)));

        // A newer GPS fix is the reference.
        DIDISceneHelper.lastGpsLocation = fix(39.91, 116.41, 31000);
        // The newer fix at 31000 and this one at 61000 share their coordinates, so the speed is 0
        // m/ms, under the threshold of 1.
        assertTrue(DIDISceneHelper.isSpeedAllowed(fix(39.91, 116.41, 61000)));
    }
}
