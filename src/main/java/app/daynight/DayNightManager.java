/*
 * Decides whether the map should be dark or light by comparing the current time, as hours plus a
 * fraction of an hour, with sunrise and sunset times computed for a location. checkDayNight is the
 * entry point. It recomputes twilight through refreshTwilight only when nothing is cached yet or
 * the native city name differs from the saved one. saveTwilight then writes the shared static
 * sunRise, sunSet, cityName and location. Optional minute offsets from TwilightConfig can shift
 * both times, and init hands the application context to the native day/night component.
 */
package app.daynight;

import android.content.Context;

import n8.MapRouterLog;
import app.common.TwilightConfig;
import app.geo.GeoUtils;

import com.didi.map.common.DiSunriseSunset;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.daynight.DayNightNative;

import java.util.Date;

public class DayNightManager {
    /**
     * Double.MIN_VALUE marks a time that has not been computed yet; isCityChanged treats either
     * field at this value as a reason to refresh.
     */
    public static double sunRise = Double.MIN_VALUE;
    public static double sunSet = Double.MIN_VALUE;
    public static String cityName = "";
    public static final int distanceThreshold = 50000;
    /**
     * Set by checkDayNight before any refresh; refreshTwilight takes its year, month and day from
     * this value.
     */
    public static Date date = new Date();
    public static LatLng location = null;

    //true暗色 false亮色
    public static boolean checkDayNight(LatLng latLng) {
        // An invalid location yields false, which means light, and leaves the cache untouched.
        if (!isValidLocation(latLng)) {
            return false;
        }
        date = new Date();
        // Example: 18:30 gives 18 + 30/60 = 18.5, on the same hour scale as sunRise and sunSet.
        double currentTime = (date.getHours()) + (double) (date.getMinutes()) / 60;
        //城市有变化 重新获取日出日落时间
        if (isCityChanged(latLng)) {
            refreshTwilight(latLng);
            location = latLng;
        }
        //白天
        if (currentTime > sunRise && currentTime < sunSet) {
            return false;
        }
        return true;
    }

    public static boolean isValidLocation(LatLng latLng) {
        boolean isValid = true;
        // Only the exact pair (-1, -1) is rejected; a single -1 coordinate still passes.
        if (latLng == null || (latLng.latitude == -1.0d && latLng.longitude == -1.0d)) {
            isValid = false;
        }
        return isValid;
    }

    public static boolean isCityChanged(LatLng latLng) {
        // The latLng argument is not consulted; a change is detected only through the native city
        // name.
        if (sunRise == Double.MIN_VALUE || sunSet == Double.MIN_VALUE) {
            return true;
        }
        return !cityName.equals(DayNightNative.getCityName());
    }

    //获取日出日落时间
    public static boolean refreshTwilight(LatLng latLng) {
        if (!isValidLocation(latLng)) {
            return false;
        }
        double sRise, sSet;
        // getYear counts from 1900 and getMonth is zero-based, so both are shifted to calendar
        // values.
        sRise = computeSunrise(latLng.latitude, latLng.longitude, date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        sSet = computeSunset(latLng.latitude, latLng.longitude, date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        // Config offsets are in minutes and are divided by 60; for example, 30 becomes 0.5 hours.
        if (TwilightConfig.isNativeTwilightEnabled()) {
            double setExtra = 0.0;
            double riseExtra = 0.0;

            try {
                riseExtra = Double.valueOf(TwilightConfig.getSunriseExtra()) / 60.0;
                setExtra = Double.valueOf(TwilightConfig.getSunsetExtra()) / 60.0;
                MapRouterLog.info("daynight", "FromNative--setExtra:" + setExtra + " riseExtra:" + riseExtra);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            sRise = sRise + riseExtra;
            sSet = sSet + setExtra;
        }
        // After a valid location this always saves and returns true, whether or not offsets were
        // applied.
        saveTwilight(sRise, sSet, latLng);
        MapRouterLog.info("daynight", "FromNative sRise : " + sRise + " sSunset : " + sSet);
        return true;
    }

    public static boolean updateNativeLocation(LatLng latLng) {
        // The return value reports whether the native update was made.
        if (!TwilightConfig.isNativeTwilightEnabled()) {
            return false;
        }
        DayNightNative.updateLocation(latLng);
        return true;
    }

    public static boolean isFarFrom(LatLng oldLocation, LatLng newLocation) {
        // A missing endpoint is never reported as far.
        if (oldLocation == null || newLocation == null) {
            return false;
        }
        return (GeoUtils.computeDistance(oldLocation, newLocation) > ((double) distanceThreshold));
    }

    public static void init(Context context) {
        DayNightNative.init(context.getApplicationContext());
    }

    public static double computeSunrise(double lat, double lon, int year, int month, int day) {
        return DiSunriseSunset.calcSunrise(lat, lon, year, month, day);
    }

    public static double computeSunset(double lat, double lon, int year, int month, int day) {
        return DiSunriseSunset.calcSunset(lat, lon, year, month, day);
    }

    public static void saveTwilight(double sRise, double sSet, LatLng latLng) {

        // The city name is read from the native side at save time, and isCityChanged later
        // compares against it.
        cityName = DayNightNative.getCityName();
        sunRise = sRise;
        sunSet = sSet;
        // A null location keeps the previously saved one.
        if (latLng != null) {
            location = latLng;
        }
    }
}
