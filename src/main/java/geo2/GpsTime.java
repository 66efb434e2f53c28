/*
 * Computes the current Modified Julian Date from CoordinateTransform.nowMillis, so any TimeSource
 * set there applies. It then splits the date into whole weeks and seconds within the week, counted
 * from day 44244. The Calendar fields follow the default time zone, so the result tracks local
 * wall-clock time.
 */
package geo2;

public final class GpsTime {
    public static double[] gpsWeekAndSeconds() {
        double julianDate = julianDate();
        // Uses floor, not truncation, so dates before day 44244 give negative week counts.
        double floored = Math.floor((julianDate - 44244) / 7);
        // The rest of the week in days is turned into seconds and rounded; for example 44254.5
        // gives week 1 and 3.5 days, so 302400 seconds.
        double secondsInWeek = Math.round((julianDate - 44244 - (7 * floored)) * 86400);
        return new double[] {floored, secondsInWeek};
    }

    public static double julianDate() {
        long now = CoordinateTransform.nowMillis();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int hour = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        int minute = calendar.get(java.util.Calendar.MINUTE);
        int second = calendar.get(java.util.Calendar.SECOND);
        // The time of day is added as a fraction of a day, because the seconds in a day are always
        // below 86400. The day carries the hours, minutes and seconds.
        double day = calendar.get(java.util.Calendar.DAY_OF_MONTH) + ((hour * 3600) + (minute * 60) + second) / 86400.0;
        int workingYear = year + 4800;
        int workingMonth;
        // January and February count as months 13 and 14 of the previous year, so a leap day falls
        // at the end of the counting year.
        if (month <= 2) {
            workingYear -= 1;
            workingMonth = month + 12;
        } else {
            workingMonth = month;
        }
        // 30.6 days per month approximates month lengths counted from March; for example March (3)
        // gives floor(4·30.6) = 122.
        double monthPart = Math.floor((workingMonth + 1) * 30.6);
        // workingYear / 100 is integer division, so it is already floored before the double
        // conversion.
        double leapYearPart = Math.floor(workingYear / 100);
        double correction;
        // Dates before the year, month and day thresholds checked here get a fixed -38; later ones
        // use the century rule floor(c/4 - c), e.g. workingYear 6824 gives c = 68 and -51.
        if (year >= 1582) {
            if (year != 1582 || month >= 10) {
                if (year != 1582 || month != 10 || day >= 15) {
                    correction = Math.floor((leapYearPart / 4) - leapYearPart);
                } else {
                    correction = -38D;
                }
            } else {
                correction = -38D;
            }
        } else {
            correction = -38D;
        }
        // Subtracting 2400000.5 moves the Julian day onto the modified scale that the 44244 offset
        // in gpsWeekAndSeconds expects.
        return correction + Math.floor(workingYear * 365.25D) + monthPart + day - 32167.5D - 2400000.5D;
    }
}
