/*
 * Delivers received push payloads one after another on a single executor task. post queues a
 * pooled PendingPost and starts the task only when none is running. The task drains the queue in
 * order and waits up to a second for more work before it exits.
 */
package com.didi.sdk.talmedex.thread;

import com.didi.sdk.talmedex.AbsPushRcvDataListener;
import com.didi.sdk.talmedex.PushRecvDataManager;

public final class BackgroundHandler implements Runnable {

    public final PendingPostQueue queue;

    public volatile boolean running;

    public BackgroundHandler() {
        queue = new PendingPostQueue();
    }

    public void post(AbsPushRcvDataListener listener, byte[] header, byte[] payload) {
        PendingPost pendingPost = PendingPost.obtain(header, payload, listener);

        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                PushRecvDataManager.getInstance().getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean exited = false;
        try {
            while (true) {
                // Waits at most 1000 ms; a null result means the queue was still empty when the
                // wait ended.
                PendingPost pendingPost = queue.waitAndPoll(1000);
                if (pendingPost == null) {
                    // Re-polling under the same lock that post holds covers a post that lands
                    // after the timed wait: either it is drained here, or it sees running already
                    // false and starts a new task.
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            running = false;
                            exited = true;
                            return;
                        }
                    }
                }

                AbsPushRcvDataListener listener = pendingPost.listener;
                if (listener == null) {
                    return;
                }

                listener.onReceiveData(pendingPost.payload);
                PendingPost.release(pendingPost);
            }
        } catch (Exception e) {
        } finally {
            // Every other exit, including a caught exception, clears running so the next post starts
            // a task; the locked exit above has cleared it already.
            if (!exited) {
                running = false;
            }
        }
    }
}
