/*
 * Runnable that passes a GNSS measurement string to JNI and silently skips null input.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class GnssMeasurementTask(private val measurements: String?) : Runnable {
    override fun run() {
        measurements?.let {
            JniUtils.setGNSSMeasurements(it)
        }
    }
}
