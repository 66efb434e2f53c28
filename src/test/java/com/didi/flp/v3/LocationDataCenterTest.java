package com.didi.flp.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import locsdk.vdr.TrafficIconType;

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
        SensorProvider.SensorCallback other = (SensorProvider.SensorCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SensorProvider.SensorCallback.class},
                (proxy, method, args) -> method.getName().startsWith("on")
                        ? readings.add(method.getName() + " " + Arrays.toString((float[]) args[0]))
                        : method.getName().equals("equals") ? proxy == args[0] : (Object) System.identityHashCode(proxy));

        assertTrue(LocationDataCenter.INSTANCE.registerSensorListener());
        TrafficIconType.getInstance().registerListener(other);
        assertTrue(shadow.hasListener(SensorHub.getInstance(), accelerometer));

        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.1f, 9.8f, 0.2f})
                .setTimestamp(5_000_000L).build());
        assertEquals("[onAcceleration [0.1, 9.8, 0.2]]", readings.toString());

        LocationDataCenter.INSTANCE.unregisterSensorListener();
        assertTrue(shadow.hasListener(SensorHub.getInstance()));
        TrafficIconType.getInstance().unregisterListener(other);
        assertFalse(shadow.hasListener(SensorHub.getInstance()));
    }
}
