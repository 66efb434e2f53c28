/*
 * The @file:JvmName annotation gives Java callers the class name RunnableDelays for this top-level
 * function, which calls the restartRunnable extension on the nullable receiver.
 */
@file:JvmName("RunnableDelays")

package com.didi.sdk.tools.utils

/**
 * Runs the runnable on the main thread after the delay, dropping a run of it still pending:
 * restartRunnable in the form that takes the runnable as its argument. A null runnable does nothing.
 */
fun restartRunnableDelayed(runnable: Runnable?, delay: Long) {
    runnable.restartRunnable(delay)
}
