/*
 * A zero delay still queues the task, even when post is called on the main thread.
 */
package com.didi.sdk.tools.utils

/**
 * Posts work to the main thread's queue, so that it runs after the current task.
 */
object ThreadHelper {
    @JvmStatic
    fun post(task: Runnable) {
        ThreadUtil.runOnMainDelayed(task, 0)
    }
}
