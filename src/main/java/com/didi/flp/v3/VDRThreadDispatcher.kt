/*
 * Lazily starts two handler threads on first use and hands out their handlers. Kotlin's default
 * lazy is synchronized, so each thread starts only once. The main dispatcher is the same handler
 * as the VDR one.
 */
package com.didi.flp.v3

import android.os.Handler
import android.os.HandlerThread

/**
 * The one thread on which the VDR's sensor, GPS and GNSS tasks reach the engine, in the order they
 * were posted (also its main dispatcher), and the thread of its downloads.
 */
private val vdrHandler: Handler by lazy {
    val thread = HandlerThread("flp-vdr")
    thread.start()
    Handler(thread.looper)
}

/**
 * A separate thread, so slow work here cannot delay the VDR queue.
 */
private val ioHandler: Handler by lazy {
    val thread = HandlerThread("flp-vdr-io")
    thread.start()
    Handler(thread.looper)
}

fun getVdrDispatcher(): Handler = vdrHandler

fun getMainDispatcher(): Handler = vdrHandler

fun getIoDispatcher(): Handler = ioHandler
