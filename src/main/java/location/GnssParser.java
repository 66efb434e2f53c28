/*
 * Flattens one GNSS measurement event into a single text record. The record starts with a
 * wall-clock timestamp and the receiver clock fields, separated by commas, then a bar, then one
 * comma-separated group per satellite measurement, each ending in a semicolon. Optional fields the
 * platform reports as absent are written as 9999, so column positions stay fixed. Any exception
 * cuts the record short and is logged through VdrLogger, and the partial text is still returned.
 */
package location;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.Iterator;

public class GnssParser {
    
    /**
     * Callers must check for API level N or higher before calling, since the GNSS measurement
     * classes used here need it.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String toCsv(GnssMeasurementsEvent event) {
        // The builder is created outside the try so that text appended before a failure survives
        // and is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The first column is the phone's time when the record is built, not a time carried by
            // the event.
            stringBuilder.append(System.currentTimeMillis());
            stringBuilder.append(",");
            GnssClock gnssClock = event.getClock();

            // Each optional clock field follows the same pattern: value when the has-check passes,
            // otherwise 9999, then a comma.
            if (gnssClock.hasBiasNanos()) {
                stringBuilder.append(gnssClock.getBiasNanos());
            } else {
                stringBuilder.append("9999");
            }
            stringBuilder.append(",");

            if (gnssClock.hasBiasUncertaintyNanos()) {
                stringBuilder.append(gnssClock.getBiasUncertaintyNanos());
            } else {
                stringBuilder.append("9999");
            }
            stringBuilder.append(",");

            if (gnssClock.hasDriftNanosPerSecond()) {
                stringBuilder.append(gnssClock.getDriftNanosPerSecond());
            } else {
                stringBuilder.append("9999");
            }
            stringBuilder.append(",");

            if (gnssClock.hasDriftUncertaintyNanosPerSecond()) {
                stringBuilder.append(gnssClock.getDriftUncertaintyNanosPerSecond());
            } else {
                stringBuilder.append("9999");
            }
            stringBuilder.append(",");

            if (gnssClock.hasFullBiasNanos()) {
                stringBuilder.append(gnssClock.getFullBiasNanos());
            } else {
                stringBuilder.append("9999");
            }
            stringBuilder.append(",");

            // The discontinuity count and, below, getTimeNanos are written with no presence check.
            stringBuilder.append(gnssClock.getHardwareClockDiscontinuityCount());
            stringBuilder.append(",");

            if (gnssClock.hasLeapSecond()) {
                stringBuilder.append(gnssClock.getLeapSecond());
            } else {
                stringBuilder.append("9999");
            }
            stringBuilder.append(",");

            stringBuilder.append(gnssClock.getTimeNanos());
            stringBuilder.append(",");

            if (gnssClock.hasTimeUncertaintyNanos()) {
                stringBuilder.append(gnssClock.getTimeUncertaintyNanos());
            } else {
                stringBuilder.append("9999");
            }
            // The clock section has ten columns, and the last one is followed by the bar rather
            // than a comma.
            stringBuilder.append("|");

            // With no measurements the record ends right after the bar.
            Iterator<GnssMeasurement> it = event.getMeasurements().iterator();
            while (it.hasNext()) {
                GnssMeasurement gnssMeasurement = it.next();
                // Each measurement writes fifteen columns in this fixed order, so a reader must
                // parse by position.
                stringBuilder.append(gnssMeasurement.getAccumulatedDeltaRangeMeters());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getAccumulatedDeltaRangeState());
                stringBuilder.append(",");
                // In this section only carrier frequency and SNR have a has-check and fall back to
                // 9999.
                if (gnssMeasurement.hasCarrierFrequencyHz()) {
                    stringBuilder.append(gnssMeasurement.getCarrierFrequencyHz());
                } else {
                    stringBuilder.append("9999");
                }
                stringBuilder.append(",");

                if (gnssMeasurement.hasSnrInDb()) {
                    stringBuilder.append(gnssMeasurement.getSnrInDb());
                } else {
                    stringBuilder.append("9999");
                }
                stringBuilder.append(",");

                stringBuilder.append(gnssMeasurement.getAccumulatedDeltaRangeUncertaintyMeters());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getCn0DbHz());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getConstellationType());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getMultipathIndicator());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getPseudorangeRateMetersPerSecond());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getPseudorangeRateUncertaintyMetersPerSecond());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getReceivedSvTimeNanos());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getReceivedSvTimeUncertaintyNanos());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getState());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getSvid());
                stringBuilder.append(",");
                stringBuilder.append(gnssMeasurement.getTimeOffsetNanos());
                // Every measurement group, the last included, ends in a semicolon, so a non-empty
                // record ends with one.
                stringBuilder.append(";");
            }
        } catch (Exception e) {
            // The exception is wrapped in a new Throwable before its stack trace is rendered into
            // the log message.
            VdrLogger.getInstance().error("GNSSParser fail:" + Log.getStackTraceString(new Throwable(e)));
        }
        return stringBuilder.toString();
    }

}
