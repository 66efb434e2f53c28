/*
 * Both public methods feed calc, whose steps go from the day of year to a rough time, the sun's
 * position, its hour angle, then UTC and the device's zone.
 */
package com.didi.map.common;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Sunrise and sunset of a day at a place, in hours of the device's local time (18.75 is 18:45), by
 * the almanac's sunrise equation (official zenith 90.833 degrees). Where the sun doesn't rise that
 * day, sunrise is 24 and sunset 0 (night all day); where it doesn't set, 0 and 24 (day all day).
 */
public final class DiSunriseSunset {
    private static final double ZENITH = 90.833;

    private DiSunriseSunset() {
    }

    public static double calcSunrise(double lat, double lon, int year, int month, int day) {
        return calc(lat, lon, year, month, day, true);
    }

    public static double calcSunset(double lat, double lon, int year, int month, int day) {
        return calc(lat, lon, year, month, day, false);
    }

    private static double calc(double lat, double lon, int year, int month, int day, boolean rise) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops the current time; month is 1-based here, so month 1 becomes
        // Calendar's 0.
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0, 0);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Longitude in hours: 120 degrees east gives 8.
        double lngHour = lon / 15;
        // Rough time of the event as a day of year, near 6 local for rise and 18 for set.
        double t = dayOfYear + ((rise ? 6 : 18) - lngHour) / 24;
        // the sun's mean anomaly and true longitude
        double m = 0.9856 * t - 3.289;
        double l = normalize(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
        // right ascension, in the same quadrant as the longitude, in hours
        double ra = normalize(Math.toDegrees(Math.atan(0.91764 * tan(l))), 360);
        // Puts ra in l's quadrant: l 100 gives atan -79.12, normalised 280.88, then 280.88 + 90 -
        // 270 = 100.88 degrees, 6.725 hours.
        ra = (ra + (Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90)) / 15;
        double sinDec = 0.39782 * sin(l);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (cos(ZENITH) - sinDec * sin(lat)) / (cosDec * cos(lat));
        if (cosH > 1) {
            return rise ? 24 : 0;
        }
        if (cosH < -1) {
            return rise ? 0 : 24;
        }
        double h = Math.toDegrees(Math.acos(cosH));
        // Rise takes the morning side of the hour angle.
        h = (rise ? 360 - h : h) / 15;
        double localMean = h + ra - 0.06571 * t - 6.622;
        double utc = normalize(localMean - lngHour, 24);
        // The zone's offset at that noon, summer time included, in hours: UTC+8 gives 8.0.
        double offset = TimeZone.getDefault().getOffset(calendar.getTimeInMillis()) / 3600000.0;
        return normalize(utc + offset, 24);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }

    private static double normalize(double value, double range) {
        // Java's % keeps the sign, so -3 over 24 gives -3, lifted to 21.
        double result = value % range;
        return result < 0 ? result + range : result;
    }
}
