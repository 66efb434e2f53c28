/*
 * Runnable that hands three orientation angles and a local timestamp to
 * JniUtils.updateOrientation.
 */
package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils

class OrientationUpdateTask(
    private val x: Float,
    private val y: Float,
    private val z: Float,
    private val localTimeMills: Long
) : Runnable {
    override fun run() {
        JniUtils.updateOrientation(x, y, z, localTimeMills)
    }
}
