/*
 * Keeps a single shared copy of the latest accelerometer, orientation and pressure readings. Each
 * listener overwrites its fields on every sensor event, and the getters return whatever was stored
 * last. start hands sensor registration to Schedulers.execute as a Runnable, while stop
 * unregisters on the calling thread. Both take the same lock, so a registration pass and an
 * unregistration pass never interleave.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.util.SystemServiceUtil;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class SensorCollector {

    /**
     * Fair mode (true) grants the lock in request order, so a stop called after a start waits
     * behind the start Runnable if that Runnable queued first.
     */
    private final ReentrantLock lock;

    /**
     * Set inside the start Runnable, not in start itself, so it turns true only once that Runnable
     * runs. It is true even when the device has none of the three sensors.
     */
    private volatile boolean listening;

    private float accelX;
    private float accelY;
    private float accelZ;

    private float orientationAzimuth;
    private float orientationPitch;
    private float orientationRoll;
    private float pressure;

    /**
     * Android reports accelerometer x, y and z in values[0], values[1] and values[2], in m/s².
     */
    private final SensorEventListener accelListener = new SensorEventListener() {

        @Override public void onSensorChanged(SensorEvent event) {
            accelX = event.values[0];
            accelY = event.values[1];
            accelZ = event.values[2];
        }

        @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    /**
     * Android fills values[0..2] with azimuth, pitch and roll in degrees for TYPE_ORIENTATION.
     */
    private final SensorEventListener orientationListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            orientationAzimuth = event.values[0];
            orientationPitch = event.values[1];
            orientationRoll = event.values[2];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    /**
     * The pressure sensor reports a single value, in hPa.
     */
    private final SensorEventListener pressureListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            pressure = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    private final SensorManager sensorManager;

    private SensorCollector() {
        sensorManager = (SensorManager) SystemServiceUtil.getSystemService(AppContextProvider.getAppContext(), Context.SENSOR_SERVICE);

        lock = new ReentrantLock(true);
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's
     * class-initialisation locking ensures exactly one instance is created.
     */
    private static final class SensorCollectorHolder {
        private static final SensorCollector INSTANCE = new SensorCollector();
    }

    public static SensorCollector getInstance() {
        return SensorCollectorHolder.INSTANCE;
    }

    /**
     * Each getter returns 0.0f until its sensor delivers a first event, or forever if that sensor
     * type is absent.
     */
    public float getAccelX() {
        return accelX;
    }

    public float getAccelY() {
        return accelY;
    }

    public float getAccelZ() {
        return accelZ;
    }

    public float getOrientationAzimuth() {
        return orientationAzimuth;
    }

    public float getOrientationPitch() {
        return orientationPitch;
    }

    public float getOrientationRoll() {
        return orientationRoll;
    }

    public float getPressure() {
        return pressure;
    }

    public boolean isListening() {
        return listening;
    }

    // Registers the first accelerometer, orientation and pressure sensors through the scheduler.
    public void start() {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();
                    listening = true;

                    // Only the first sensor of each type is used. An empty list skips that type
                    // without affecting the other two.
                    List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                    if (null != accelerometers && accelerometers.size() > 0) {
                        Sensor sensor = accelerometers.get(0);
                        sensorManager.registerListener(accelListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }

                    List<Sensor> orientations = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (null != orientations && orientations.size() > 0) {
                        Sensor sensor = orientations.get(0);
                        sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }

                    List<Sensor> pressures = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);
                    if (null != pressures && pressures.size() > 0) {
                        Sensor sensor = pressures.get(0);
                        sensorManager.registerListener(pressureListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    public void stop() {
        try {
            lock
                    .lock();
            // The flag is cleared before unregistering, so isListening reports false even if an
            // unregister call fails.
            listening = false;
            try {
                // Each unregister call has its own try, so an exception from one listener does not
                // stop the remaining listeners from being removed.
                sensorManager.unregisterListener(accelListener);
            } catch (Exception e) {
            }
            try {
                sensorManager.unregisterListener(orientationListener);
            } catch (Exception e) {
            }
            try {
                sensorManager.unregisterListener(pressureListener);
            } catch (Exception e) {
            }
        } finally {
            lock.unlock();
        }
    }

}
