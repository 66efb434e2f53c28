/*
 * Extension functions hand Runnables, Callables and no-argument lambdas to the executors and
 * main-thread Handler from Schedulers, with every delay in milliseconds. Where the receiver is
 * read through ?.let around the call, a null receiver submits nothing and the call returns null. A
 * lambda posted to the main handler is wrapped in a fresh Runnable each time, so the lambda itself
 * serves as the message token that postBlockDelayed, removeBlock and restartBlockDelayed share.
 */
@file:JvmName("SchedulersKt")

package com.didi.sdk.tools.utils

import android.os.SystemClock
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Background executor
 */
fun (() -> Unit).submitBlock() =
    Schedulers.backgroundExecutor().submit(Runnable { invoke() })

/**
 * Unlike the execute variants, submit returns a Future the caller can wait on or cancel.
 */
fun Runnable?.submitRunnable() =
    this?.let { Schedulers.backgroundExecutor().submit(it) }

fun <T> Callable<T>?.submitCallable() =
    this?.let { Schedulers.backgroundExecutor().submit(it) }

fun Runnable?.executeRunnable() =
    this?.let { Schedulers.backgroundExecutor().execute(it) }

fun (() -> Unit).executeBlock() =
    Schedulers.backgroundExecutor().execute { invoke() }

/**
 * Secondary executor
 */
fun (() -> Unit).submitBlockSecondary() =
    Schedulers.secondaryExecutor().submit(Runnable { invoke() })

fun Runnable?.submitRunnableSecondary() =
    this?.let { Schedulers.secondaryExecutor().submit(it) }

fun <T> Callable<T>?.submitCallableSecondary() =
    this?.let { Schedulers.secondaryExecutor().submit(it) }

fun Runnable?.executeRunnableSecondary() =
    this?.let { Schedulers.secondaryExecutor().execute(it) }

fun (() -> Unit).executeBlockSecondary() =
    Schedulers.secondaryExecutor().execute { invoke() }

/**
 * Pool executor
 */
fun (() -> Unit).submitBlockPool() =
    Schedulers.poolExecutor().submit(Runnable { invoke() })

fun Runnable?.submitRunnablePool() =
    this?.let { Schedulers.poolExecutor().submit(it) }

fun <T> Callable<T>?.submitCallableOnPool() =
    this?.let { Schedulers.poolExecutor().submit(it) }

fun Runnable?.executeRunnablePool() =
    this?.let { Schedulers.poolExecutor().execute(it) }

fun (() -> Unit).executeBlockPool() =
    Schedulers.poolExecutor().execute { invoke() }

/**
 * A null delay counts as 0; with delay 500 the Runnable runs no sooner than 500 ms of uptime
 * later.
 */
@JvmOverloads
fun Runnable?.postRunnable(delay: Long? = 0L) =
    this?.let { Schedulers.mainHandler().postDelayed(it, delay ?: 0L) }

@JvmOverloads
fun Runnable?.removeRunnable() =
    this?.let { Schedulers.mainHandler().removeCallbacks(it) }

fun Runnable?.scheduleRunnableDelayed(delayInMillis: Long) =
    this?.let {
        Schedulers.scheduledExecutor().schedule(
            it,
            delayInMillis,
            TimeUnit.MILLISECONDS
        )
    }

/**
 * Starts are counted from the schedule: a period of 1000 with a 300 ms task starts runs at 0, 1000
 * and 2000.
 */
fun Runnable?.scheduleRunnableAtFixedRate(initialDelayInMillis: Long, periodInMillis: Long) =
    this?.let {
        Schedulers.scheduledExecutor().scheduleAtFixedRate(
            it,
            initialDelayInMillis,
            periodInMillis,
            TimeUnit.MILLISECONDS
        )
    }

/**
 * The delay counts from the end of each run: a delay of 1000 with a 300 ms task starts runs at 0,
 * 1300 and 2600.
 */
fun Runnable?.scheduleRunnableWithFixedDelay(initialDelayInMillis: Long, delayInMillis: Long) =
    this?.let {
        Schedulers.scheduledExecutor().scheduleWithFixedDelay(
            it,
            initialDelayInMillis,
            delayInMillis,
            TimeUnit.MILLISECONDS
        )
    }

/**
 * Removing first drops every pending post of this same instance, so calling again every 200 ms
 * with delay 500 keeps pushing the single run back.
 */
@JvmOverloads
fun Runnable?.restartRunnable(delay: Long? = 0L) =
    this?.let {
        Schedulers.mainHandler().removeCallbacks(it)
        Schedulers.mainHandler().postDelayed(it, delay ?: 0L)
    }

/**
 * removeCallbacks could never match the new wrapper Runnable, so the lambda is passed as the
 * token; cancelling needs this same lambda instance.
 */
@JvmOverloads
fun (() -> Unit).postBlockDelayed(delay: Long? = 0L) =
    Schedulers.mainHandler().postAtTime(Runnable { invoke() }, this, SystemClock.uptimeMillis() + (delay ?: 0L))

/**
 * Clears every pending post made from this lambda instance, plus any other message carrying it as
 * token.
 */
@JvmOverloads
fun (() -> Unit).removeBlock() =
    Schedulers.mainHandler().removeCallbacksAndMessages(this)

/**
 * run<Boolean?> returns postAtTime's result, true when the post was queued.
 */
@JvmOverloads
fun (() -> Unit).restartBlockDelayed(delay: Long? = 0L) =
    run<Boolean?> {
        Schedulers.mainHandler().removeCallbacksAndMessages(this)
        postBlockDelayed(delay)
    }

/**
 * The returned ScheduledFuture is the only handle for cancelling the wrapped lambda.
 */
fun (() -> Unit)?.scheduleBlockDelayed(
    delayInMillis: Long
) = Schedulers.scheduledExecutor().schedule(
    this?.let { Runnable { it() } },
    delayInMillis,
    TimeUnit.MILLISECONDS)

fun (() -> Unit)?.scheduleBlockAtFixedRate(
    initialDelayInMillis: Long,
    periodInMillis: Long
) = Schedulers.scheduledExecutor().scheduleAtFixedRate(
    this?.let { Runnable { it() } },
    initialDelayInMillis,
    periodInMillis,
    TimeUnit.MILLISECONDS)

fun (() -> Unit)?.scheduleBlockWithFixedDelay(
    initialDelayInMillis: Long,
    delayInMillis: Long
) = Schedulers.scheduledExecutor().scheduleWithFixedDelay(
    this?.let { Runnable { it() } },
    initialDelayInMillis,
    delayInMillis,
    TimeUnit.MILLISECONDS)

/**
 * The ScheduledFuture yields the Callable's result once it has run after the delay.
 */
fun <V> Callable<V>?.scheduleCallable(
    delayInMillis: Long
) = Schedulers.scheduledExecutor().schedule(
    this,
    delayInMillis,
    TimeUnit.MILLISECONDS)
