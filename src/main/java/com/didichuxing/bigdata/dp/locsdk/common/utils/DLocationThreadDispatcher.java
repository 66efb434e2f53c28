/*
 * Runs posted work on one HandlerThread per dispatcher. The thread is made the first time work is
 * posted and dropped by stop, after which the next post makes a new one. Because handler() is
 * synchronized, two first posts cannot start two threads.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * IThreadDispatcher on a HandlerThread started on first use; a task that throws goes to the
 * exception handler and the thread keeps running.
 */
public class DLocationThreadDispatcher implements IThreadDispatcher {

    private final String name;
    private HandlerThread thread;
    private Handler handler;
    private volatile Thread.UncaughtExceptionHandler exceptionHandler;

    public DLocationThreadDispatcher(String name) {
        this.name = name;
    }

    private synchronized Handler handler() {
        if (handler == null) {
            thread = new HandlerThread("DLocation-" + name);
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void dispatchMessage(android.os.Message msg) {
                    // A RuntimeException from a task goes to the set handler, and the looper
                    // carries on with the next message. With no handler set, it is rethrown and
                    // ends the thread. Errors are not caught here.
                    try {
                        super.dispatchMessage(msg);
                    } catch (RuntimeException e) {
                        // Read once, so a concurrent setExceptionHandler(null) cannot change it
                        // between the test and the call.
                        Thread.UncaughtExceptionHandler h = exceptionHandler;
                        if (h == null) {
                            throw e;
                        }
                        h.uncaughtException(Thread.currentThread(), e);
                    }
                }
            };
        }
        return handler;
    }

    @Override
    public void post(Runnable task) {
        handler().post(task);
    }

    @Override
    public void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    @Override
    public synchronized void remove(Runnable task) {
        // Without a handler nothing was ever posted, so there is nothing to remove, and no thread
        // is started just for this.
        if (handler != null) {
            handler.removeCallbacks(task);
        }
    }

    @Override
    public void setExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        exceptionHandler = handler;
    }

    @Override
    public synchronized void stop() {
        if (thread != null) {
            // quitSafely lets messages that are already due run and drops delayed ones. Clearing
            // both fields lets the next post start afresh.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
