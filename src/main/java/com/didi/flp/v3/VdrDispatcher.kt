package com.didi.flp.v3

import android.os.Handler
import android.os.HandlerThread

/**
 * The one thread on which the VDR's sensor, GPS and GNSS tasks reach the engine, in the order they
 * were posted.
 */
private val vdrHandler: Handler by lazy {
    val thread = HandlerThread("flp-vdr")
    thread.start()
    Handler(thread.looper)
}

fun getVdrDispatcher(): Handler = vdrHandler
