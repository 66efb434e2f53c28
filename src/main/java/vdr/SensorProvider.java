/*
 * A holder for the callback that sensor readings are delivered through; the class itself can't be
 * instantiated. Each SensorCallback method handles one kind of sensor. Most methods take that
 * sensor's values array together with the local time of the reading.
 */
package vdr;

/**
 * The VDR's sensor source: it hands each sensor reading to a SensorCallback with the local time of
 * the reading (and, where the sensor gives one, the reading's own time stamp).
 */
public final class SensorProvider {
    private SensorProvider() {
    }

    /**
     * Only onGyroscope, onAcceleration, onMagneticField, onGyroscopeUncalibrated and onOrientation
     * also carry the sensor's own time stamp. Rotation vector, linear acceleration, temperature
     * and step counter readings carry no time at all.
     */
    public interface SensorCallback {
        void onGravity(float[] values, long localTimeMills);

        void onGyroscope(float[] values, long localTimeMills, long timeStampMs);

        void onRotationVector(float[] values);

        void onLinearAcceleration(float[] values);

        void onAccelerationSample(float[] values, long localTimeMills);

        void onAcceleration(float[] values, long localTimeMills, long timeStampMs);

        void onHeading(float[] values, long localTimeMills);

        void onMagneticField(float[] values, long localTimeMills, long timeStampMs);

        void onProximity(float[] values, long localTimeMills);

        void onHumidity(float[] values, long localTimeMills);

        /**
         * Orientation arrives as three separate axis values rather than an array, with its time
         * stamp named timeStamp instead of timeStampMs.
         */
        void onOrientation(float x, float y, float z, long localTimeMills, long timeStamp);

        void onGyroscopeUncalibrated(float[] values, long localTimeMills, long timeStampMs);

        void onPressure(float[] values, long localTimeMills);

        void onTemperature(float[] values);

        void onStepCounter(float[] values);
    }
}
