/*
 * Owns two HandlerThreads. The first is a restartable work thread whose Handler exists only
 * between start and stop. The second is a worker thread created on first use, which this class
 * never quits. Every method that touches the work Handler is synchronized and checks it for null.
 * So posts made before start or after stop answer false instead of failing, and getHandler can
 * return null.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The location SDK's work thread: one HandlerThread, started by start() and ended by stop().
 * Work posted while it is not running is dropped (post answers false).
 */
public class ThreadDispatcher {

    /**
     * The SDK's threads, each with the key of its restart settings.
     */
    public enum DidiThread {
        WORK_THREAD("work_thread"),
        NET_THREAD("net_thread"),
        FLP_REQUEST_DIDI_NLP_THREAD("flp_request_didi_nlp_thread"),
        EXTRA_WORK_THREAD("extra_work_thread");

        public final String mKey;

        DidiThread(String key) {
            mKey = key;
        }
    }

    /**
     * A thread that work is posted to.
     */
    public interface IThreadDispatcher {
        boolean post(Runnable task);

        boolean isEnabled();
    }

    private static final ThreadDispatcher INSTANCE = new ThreadDispatcher();

    /**
     * Created once under the class lock with a double check. It is volatile so other threads see
     * the dispatcher only once it is fully built.
     */
    private static volatile IThreadDispatcher worker;

    private HandlerThread thread;
    private Handler handler;

    public static ThreadDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * The SDK's second thread, for callbacks: started on first use and kept.
     */
    public static IThreadDispatcher getWorker() {
        if (worker == null) {
            synchronized (ThreadDispatcher.class) {
                if (worker == null) {
                    HandlerThread thread = new HandlerThread("LocSDKWorker");
                    thread.start();
                    final Handler handler = new Handler(thread.getLooper());
                    worker = new IThreadDispatcher() {
                        @Override
                        public boolean post(Runnable task) {
                            return handler.post(task);
                        }

                        @Override
                        public boolean isEnabled() {
                            // True while the looper's thread runs; nothing here quits that thread,
                            // so this stays true once the worker exists.
                            return handler.getLooper().getThread().isAlive();
                        }
                    };
                }
            }
        }
        return worker;
    }

    /**
     * A second call while running does nothing. After stop, a new thread and Handler replace the
     * old ones.
     */
    public synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("LocSDKWorkThread");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            // quitSafely lets messages that are already due run, then drops the delayed ones.
            // Nulling the fields makes later posts return false at once.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    public synchronized boolean isRunning() {
        return handler != null;
    }

    public synchronized Handler getHandler() {
        return handler;
    }

    public synchronized boolean post(Runnable task) {
        return handler != null && handler.post(task);
    }

    public synchronized boolean postDelayed(Runnable task, long delayMillis) {
        return handler != null && handler.postDelayed(task, delayMillis);
    }

    /**
     * This also removes messages sent by the token form of postDelayed, since those carry the task
     * as their callback.
     */
    public synchronized void removeCallbacks(Runnable task) {
        if (handler != null) {
            handler.removeCallbacks(task);
        }
    }

    public synchronized boolean isEnabled() {
        return isRunning();
    }

    public synchronized void remove(Runnable task) {
        removeCallbacks(task);
    }

    /**
     * Posts the work under a token, so that whether work of that token waits can be asked
     * (Handler.hasMessages).
     */
    public synchronized boolean postDelayed(int token, Runnable task, long delayMillis) {
        if (handler == null) {
            return false;
        }
        // Message.obtain makes the task the message's callback, so the Looper runs it like a
        // posted Runnable. what carries the token: with token 7, getHandler().hasMessages(7) tells
        // whether the task still waits.
        Message message = Message.obtain(handler, task);
        message.what = token;
        return handler.sendMessageDelayed(message, delayMillis);
    }
}
