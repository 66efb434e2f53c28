/*
 * Extension helpers that wrap Runnables, Callables and lambdas into job objects, with constants
 * for executor types and trace session steps, and a fallback for negative numbers.
 */
package com.didi.sdk.the_one_executors

import app.executors.CallableJob
import app.executors.JobRunner as RunnableJob // the job runner of a Runnable or a lambda, in app.executors
import java.util.concurrent.Callable

const val TAG = "TheOneExecutors"

fun Runnable.toJob() = RunnableJob(this)
fun (() -> Unit).toJob() = RunnableJob(this)
fun <T> Callable<T>.toCall() = CallableJob(this)
fun <T> (() -> T).toCall() = CallableJob(this)

const val TYPE_CPU = 1
const val TYPE_IO = 2
const val TYPE_BACKUP = 3

const val TRACE_SESSION_ADD = 1
const val TRACE_SESSION_START = 2
const val TRACE_SESSION_END = 3

/**
 * For example, -5 safeNumLargeThan0 10 gives 10, while 0 stays 0, since only values below zero are
 * replaced.
 */
infix fun Int.safeNumLargeThan0(default: Int) = selectWhen({ it < 0 }, default)
infix fun Long.safeNumLargeThan0(default: Long) = selectWhen({ it < 0 }, default)

fun Int.selectWhen(pre: (n: Int) -> Boolean, default: Int) = if (pre(this)) {
    default
} else {
    this
}

fun Long.selectWhen(pre: (n: Long) -> Boolean, default: Long) = if (pre(this)) {
    default
} else {
    this
}
