/*
 * Keeps one process-wide accelerometer listener whose readings fill a ring of the last twenty
 * acceleration magnitudes, and isStill computes their variance on demand. register and unregister
 * attach and detach the listener. The object's lock keeps the ring, the count and the registered
 * flag consistent between the sensor callback and callers. The location switch check touches none
 * of that state and asks LocationManager each time.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;

/**
 * The motion and location switches that the location SDK asks about: registered, it listens to
 * the accelerometer, and the device is still while the last readings' strength varies less than
 * a threshold (or before any reading); the location sensor is on while the system's location
 * switch is.
 */
public final class SensorMonitor implements SensorEventListener {
    private static final int WINDOW = 20;
    private static final float STILL_VARIANCE = 0.05f;
    /**
     * Double-checked locking needs volatile so that no thread sees a half-built instance. The
     * first caller's context wins, and later callers' contexts are ignored.
     */
    private static volatile SensorMonitor instance;

    private final Context context;
    private final float[] magnitudes = new float[WINDOW];
    private int count;
    private boolean registered;

    private SensorMonitor(Context context) {
        // The application context is kept so that the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static SensorMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorMonitor.class) {
                if (instance == null) {
                    instance = new SensorMonitor(context);
                }
            }
        }
        return instance;
    }

    public synchronized void register() {
        if (registered) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, or when registration fails, registered stays false, and a
        // later register call tries again.
        if (sensor != null) {
            registered = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void unregister() {
        if (registered) {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            manager.unregisterListener(this);
            registered = false;
        }
    }

    public synchronized boolean isSensorRegistered() {
        return registered;
    }

    public synchronized boolean isSensorReady() {
        // Readings are never cleared, so once any reading has come in this stays true, even after
        // unregister.
        return count > 0;
    }

    public synchronized boolean isStill() {
        // Before the ring fills, only the first count slots hold readings; after that all twenty
        // do. Their order in the ring does not matter to the variance.
        int n = Math.min(count, WINDOW);
        if (n < 2) {
            return true;
        }
        float mean = 0;
        for (int i = 0; i < n; i++) {
            mean += magnitudes[i];
        }
        mean /= n;
        float variance = 0;
        for (int i = 0; i < n; i++) {
            variance += (magnitudes[i] - mean) * (magnitudes[i] - mean);
        }
        // For example, readings of 9.8 and 9.9 give a mean of 9.85 and a variance of (0.0025 +
        // 0.0025) / 2 = 0.0025. That is under 0.05, so the device counts as still.
        return variance / n < STILL_VARIANCE;
    }

    public boolean isLocationSensorOn() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // count % WINDOW overwrites the oldest slot once twenty readings have come in; reading 21,
        // at count 20, goes to slot 0.
        magnitudes[count % WINDOW] = (float) Math.sqrt(x * x + y * y + z * z);
        count++;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
