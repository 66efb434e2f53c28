/*
 * Exercises two duties of LocationDataCenter against Robolectric's sensor manager and the Apollo
 * toggle store. First, registering for sensors so that phone sensor events reach VDR callbacks
 * through SensorHub. Second, converting a fix in place from WGS-84 to the map's coordinates unless
 * the GNSS experiment asks to keep it. LocationDataCenter.INSTANCE and the Apollo and ApolloProxy
 * statics are shared by all tests, so each case sets them before use and restores them afterwards.
 */
package com.didi.flp.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;

import com.didi.flp.utils.ApolloProxy;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloImpl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import locsdk.vdr.VdrSensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import vdr.SensorProvider;

@RunWith(RobolectricTestRunner.class)
public class LocationDataCenterTest {

    @Test
    public void theVdrListensToThePhonesSensorsWhileRegistered() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        final List<String> readings = new ArrayList<>();
        // A dynamic proxy stands in for a VDR callback. Every on* method records its name and
        // float array. equals compares identity, and any other method (hashCode) returns the
        // identity hash, so the proxy can be stored in and removed from listener collections.
        SensorProvider.SensorCallback other = (SensorProvider.SensorCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SensorProvider.SensorCallback.class},
                (proxy, method, args) -> method.getName().startsWith("on")
                        ? readings.add(method.getName() + " " + Arrays.toString((float[]) args[0]))
                        : method.getName().equals("equals") ? proxy == args[0] : (Object) System.identityHashCode(proxy));

        assertTrue(LocationDataCenter.INSTANCE.registerSensorListener());
        VdrSensorManager.getInstance().registerListener(other);
        // The sensor manager holds SensorHub as its listener, not the proxy. The proxy only hears
        // events through VdrSensorManager.
        assertTrue(shadow.hasListener(SensorHub.getInstance(), accelerometer));

        // The timestamp is arbitrary. Only the three accelerometer values are expected to arrive,
        // as a single onAcceleration call.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.1f, 9.8f, 0.2f})
                .setTimestamp(5_000_000L).build());
        assertEquals("[onAcceleration [0.1, 9.8, 0.2]]", readings.toString());

        LocationDataCenter.INSTANCE.unregisterSensorListener();
        // Unregistering the data center alone leaves SensorHub registered while the proxy is still
        // a VDR listener. Only removing that last listener releases the phone's sensors.
        assertTrue(shadow.hasListener(SensorHub.getInstance()));
        VdrSensorManager.getInstance().unregisterListener(other);
        assertFalse(shadow.hasListener(SensorHub.getInstance()));
    }

    @Test
    public void aFixIsMovedToTheMapsCoordinatesUnlessTheGnssExperimentKeepsWgs84() throws Exception {
        Location fix = new Location("gps");
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        fix.setAltitude(50);
        // Clearing the cached experiment and installing an empty ApolloImpl makes the toggle read
        // as off, so the fix must be converted.
        ApolloProxy.gnssExperiment = null;
        Apollo.apolloInstance = new ApolloImpl();
        LocationDataCenter.INSTANCE.updateLocation(fix);
        // GCJ-02 lies a few hundred metres east and north of WGS-84 in Beijing
        assertTrue(fix.getLongitude() > 116.403 && fix.getLongitude() < 116.41);
        assertTrue(fix.getLatitude() > 39.9005 && fix.getLatitude() < 39.903);
        // Altitude is not part of the coordinate conversion and must come through unchanged.
        assertEquals(50, fix.getAltitude(), 0);

        ApolloImpl apollo = new ApolloImpl();
        Apollo.apolloInstance = apollo;
        apollo.update("{\"data\":[{\"name\":\"map_loc_duid_locsdk_gnss_experiment2\",\"allow\":1,"
                + "\"params\":{\"is_open_gnss\":1}}]}");
        // The cached experiment is cleared after the toggle update, so the experiment is read from
        // the new store with is_open_gnss = 1.
        ApolloProxy.gnssExperiment = null;
        Location kept = new Location("gps");
        kept.setLongitude(116.4);
        kept.setLatitude(39.9);
        LocationDataCenter.INSTANCE.updateLocation(kept);
        // Restores the toggle state before the assertions, so a failing assertion cannot leak the
        // experiment into later tests.
        ApolloProxy.gnssExperiment = null;
        Apollo.apolloInstance = new ApolloImpl();
        assertEquals(116.4, kept.getLongitude(), 0);
        assertEquals(39.9, kept.getLatitude(), 0);
    }
}
