/*
 * One shared helper that posts work to the main thread's Handler or runs it on a fixed pool of
 * five background threads. The holder class creates the instance on first access, and the Handler
 * is bound to the main looper whichever thread makes that first call.
 */
package com.garmetro.finance.hebe.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadHelper {

    public static class SingletonHolder {
        public static final ThreadHelper instance = new ThreadHelper();

        public static ThreadHelper getInstance() {
            return instance;
        }
    }

    public static ThreadHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    public Handler mainHandler;
    public Object token = new Object();
    public Executor executor;

    public ThreadHelper() {
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Returns false when the Handler is missing or the message queue rejects the post.
     */
    public boolean post(Runnable runnable) {
        return mainHandler != null && mainHandler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delay) {
        return mainHandler != null && mainHandler.postDelayed(runnable, delay);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void removeCallbacks(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Unlike postDelayed, this first cancels any pending post of the same runnable that was made
     * through this method, so repeated calls leave only the latest one scheduled. Posts made
     * through post or postDelayed carry no token and are not removed here.
     */
    public boolean repostDelayed(Runnable runnable, long delay) {
        if (mainHandler == null) {
            return false;
        }
        mainHandler.removeCallbacks(runnable, token);
        // Tag the post with the token so that the next repost can remove it
        Message message = Message.obtain(mainHandler, runnable);
        message.obj = token;
        return mainHandler.sendMessageDelayed(message, delay);
    }

    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        }
    }
}
