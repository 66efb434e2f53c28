/*
 * Acceleration, gyroscope, uncalibrated gyroscope and orientation go both to a JNI task and to the
 * recorder, while magnetic field and pressure are only recorded. The remaining callbacks ignore
 * their input.
 */
package com.didi.flp.v3

import vdr.SensorProvider
import vdr.SensorRecorder

// Readings are forwarded to JNI on the VDR thread and handed to the recorder with a sensor type code.
class VdrSensorListener : SensorProvider.SensorCallback {
    override fun onGravity(gyro: FloatArray?, localTimeMills: Long) {
    }

    /**
     * Recorded with code 1; the array must hold at least three values.
     */
    override fun onGyroscope(gyro: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        getVdrDispatcher().post(GyroUpdateTask(gyro, localTimeMills, timeStampMs))
        SensorRecorder.getInstance().record(gyro[0], gyro[1], gyro[2], 1, localTimeMills)
    }

    override fun onRotationVector(gyro: FloatArray?) {
    }

    override fun onLinearAcceleration(acc: FloatArray?) {
    }

    override fun onAccelerationSample(acc: FloatArray, localTimeMills: Long) {
    }

    /**
     * Posted as an AccelerationUpdateTask and recorded with code 0.
     */
    override fun onAcceleration(acc: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        getVdrDispatcher().post(AccelerationUpdateTask(acc, localTimeMills, timeStampMs))
        SensorRecorder.getInstance().record(acc[0], acc[1], acc[2], 0, localTimeMills)
    }

    override fun onHeading(orientation: FloatArray?, localTimeMills: Long) {
    }

    /**
     * Magnetic readings skip JNI entirely and are recorded with code 3.
     */
    override fun onMagneticField(mag: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        SensorRecorder.getInstance().record(mag[0], mag[1], mag[2], 3, localTimeMills)
    }

    override fun onProximity(mag: FloatArray?, localTimeMills: Long) {
    }

    override fun onHumidity(gyro: FloatArray?, localTimeMills: Long) {
    }

    /**
     * timeStamp is dropped; only localTimeMills reaches the task and the recorder, with code 5.
     */
    override fun onOrientation(x: Float, y: Float, z: Float, localTimeMills: Long, timeStamp: Long) {
        getVdrDispatcher().post(OrientationUpdateTask(x, y, z, localTimeMills))
        SensorRecorder.getInstance().record(x, y, z, 5, localTimeMills)
    }

    override fun onGyroscopeUncalibrated(gyro: FloatArray, localTimeMills: Long, timeStampMs: Long) {
        // Goes to the same JNI gyroscope update as calibrated readings but is recorded with code 4
        // instead of 1.
        getVdrDispatcher().post(GyroscopeUpdateTask(gyro, localTimeMills, timeStampMs))
        SensorRecorder.getInstance().record(gyro[0], gyro[1], gyro[2], 4, localTimeMills)
    }

    /**
     * Only the first pressure value is recorded, with y and z as zero and code 2; a null array is
     * dropped.
     */
    override fun onPressure(pres: FloatArray?, localTimeMills: Long) {
        pres?.let {
            SensorRecorder.getInstance().record(it[0], 0f, 0f, 2, localTimeMills)
        }
    }

    override fun onTemperature(pres: FloatArray?) {
    }

    override fun onStepCounter(mag: FloatArray?) {

    }

}
