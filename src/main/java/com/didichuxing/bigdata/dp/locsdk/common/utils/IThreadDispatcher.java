/*
 * Lets callers post, delay and cancel work on one worker, route the worker's failures to a
 * handler, and stop it.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

/**
 * A named worker thread that runs posted work in order.
 */
public interface IThreadDispatcher {

    void post(Runnable task);

    void postDelayed(Runnable task, long delayMillis);

    void remove(Runnable task);

    void setExceptionHandler(Thread.UncaughtExceptionHandler handler);

    void stop();
}
