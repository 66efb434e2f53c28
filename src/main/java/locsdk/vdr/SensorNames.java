/*
 * Builds a map from each available sensor type to its name; any failure, including a missing
 * sensor service, yields an empty or partial map rather than an exception.
 */
package locsdk.vdr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.peltelin.driver.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于收集传感器信息
 */
public class SensorNames {
    public static Map<Integer, String> getSensorNames(Context context) {
        Map<Integer, String> sensors = new HashMap<>();
        try {
            SensorManager sensorManager = (SensorManager) DeviceUtils.getSystemService(context, Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                    // When several sensors share a type, the one listed last keeps the entry.
                    sensors.put(sensor.getType(), sensor.getName());
                }
            }
        } catch (Throwable ignored) {
        }
        return sensors;
    }
}
