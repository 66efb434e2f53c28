/*
 * Fixed-size cache of GPS points, pre-filled with default points so no slot is null, plus an index
 * and two accuracy extremes that start at zero.
 */
package sensor.data;

import static config.SensorConstants.SENSOR_DETECT_CACHE_GPS_NUM;

public class GpsCacheBuffer {
    public int dataIndex;
    public GpsPoint cacheGps[];
    public float extreme_acc;
    public float second_extreme_acc;
    public GpsCacheBuffer(){
        cacheGps = new GpsPoint[SENSOR_DETECT_CACHE_GPS_NUM];
        for (int i = 0; i < SENSOR_DETECT_CACHE_GPS_NUM; i++){
            cacheGps[i] = new GpsPoint();
        }
        dataIndex = 0;
        extreme_acc = 0;
        second_extreme_acc = 0;
    }
}
