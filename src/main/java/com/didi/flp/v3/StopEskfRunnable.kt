package com.didi.flp.v3

import com.didi.flp.v3.jni.JniUtils
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

/**
 * A single shared instance, so every caller posts the same runnable.
 */
object StopEskfRunnable : Runnable {
    /**
     * When an object implementing interface `Runnable` is used
     * to create a thread, starting the thread causes the object's
     * `run` method to be called in that separately executing
     * thread.
     *
     *
     * The general contract of the method `run` is that it may
     * take any action whatsoever.
     *
     * @see java.lang.Thread.run
     */
    override fun run() {
        // Logging comes before the native call, so the stop attempt is recorded even if stopVDR
        // throws.
        LogHelper.log("ESKF stop")
        JniUtils.stopVDR()
    }

}
