/*
 * Keeps one process-wide sensor subscription that many VDR listeners share. The first register
 * call turns on every listed sensor the device has, and the last unregister turns them all off. In
 * between, each reading goes to onSensorChanged, which converts its time stamp and hands one copy
 * of the values to every listener through the callback for that sensor type. register and
 * unregister are synchronized with each other, while dispatch iterates the set without a lock.
 */
package com.didi.flp.v3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.didi.hawaii.basic.HWContextProvider;

import java.util.concurrent.CopyOnWriteArraySet;

import vdr.SensorProvider;

/**
 * The phone's motion sensors for the VDR: while any listener is registered, it listens to the
 * sensors the device has and hands each reading to every listener, with the wall-clock time of the
 * reading and the sensor's own time stamp in milliseconds.
 */
public final class SensorHub implements SensorEventListener {
    /**
     * Sensor types subscribed on the first register. A type with no default sensor on the device
     * is skipped, and a type added here also needs a case in onSensorChanged.
     */
    private static final int[] SENSOR_TYPES = {
            Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GYROSCOPE_UNCALIBRATED,
            Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GRAVITY, Sensor.TYPE_LINEAR_ACCELERATION,
            Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_PRESSURE, Sensor.TYPE_PROXIMITY,
            Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_STEP_COUNTER
    };
    private static final SensorHub INSTANCE = new SensorHub();

    /**
     * Copy-on-write, so dispatch can iterate while register or unregister changes the set. A
     * listener added twice is kept once.
     */
    private final CopyOnWriteArraySet<SensorProvider.SensorCallback> listeners = new CopyOnWriteArraySet<>();
    /**
     * Set on the first register and cleared when the last listener is removed.
     */
    private SensorManager sensorManager;

    private SensorHub() {
    }

    public static SensorHub getInstance() {
        return INSTANCE;
    }

    public synchronized void register(SensorProvider.SensorCallback listener) {
        // Returns early for a null listener, for one already present, and for any listener after
        // the first, because the sensors are already on by then.
        if (listener == null || !listeners.add(listener) || listeners.size() > 1) {
            return;
        }
        sensorManager = (SensorManager) HWContextProvider.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        // All sensors use the game rate and report to this one object, which sorts the readings by
        // type.
        for (int type : SENSOR_TYPES) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public synchronized void unregister(SensorProvider.SensorCallback listener) {
        // Sensors are turned off only when the set becomes empty and a manager is held. Removing
        // an unknown listener does nothing.
        if (listeners.remove(listener) && listeners.isEmpty() && sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long localTimeMills = System.currentTimeMillis();
        // Converts nanoseconds to milliseconds: 5,000,000,000 ns becomes 5000 ms. A zero or
        // negative result falls back to the elapsed realtime.
        long timeStampMs = event.timestamp / 1000000L;
        if (timeStampMs <= 0) {
            timeStampMs = SystemClock.elapsedRealtime();
        }
        // The framework may reuse the event's values array for later readings. So one copy is
        // taken here, and that same copy goes to every listener.
        float[] values = event.values.clone();
        for (SensorProvider.SensorCallback listener : listeners) {
            // Each type has its own callback, and some callbacks take fewer arguments; a type not
            // listed is ignored.
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    listener.onAcceleration(values, localTimeMills, timeStampMs);
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    listener.onGyroscope(values, localTimeMills, timeStampMs);
                    break;
                case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                    listener.onGyroscopeUncalibrated(values, localTimeMills, timeStampMs);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    listener.onMagneticField(values, localTimeMills, timeStampMs);
                    break;
                case Sensor.TYPE_GRAVITY:
                    listener.onGravity(values, localTimeMills);
                    break;
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    listener.onLinearAcceleration(values);
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    listener.onRotationVector(values);
                    break;
                case Sensor.TYPE_PRESSURE:
                    listener.onPressure(values, localTimeMills);
                    break;
                case Sensor.TYPE_PROXIMITY:
                    listener.onProximity(values, localTimeMills);
                    break;
                case Sensor.TYPE_RELATIVE_HUMIDITY:
                    listener.onHumidity(values, localTimeMills);
                    break;
                case Sensor.TYPE_AMBIENT_TEMPERATURE:
                    listener.onTemperature(values);
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    listener.onStepCounter(values);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
