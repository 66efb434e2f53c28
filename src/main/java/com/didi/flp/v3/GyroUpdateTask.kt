/*
 * Runnable that hands one gyroscope sample and both its timestamps to JniUtils.updateGyroscope.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class GyroUpdateTask(
    private val values: FloatArray,
    private val localTimeMills: Long,
    private val timeStampMs: Long
) : Runnable {
    override fun run() {
        JniUtils.updateGyroscope(values, localTimeMills, timeStampMs)
    }
}
