/*
 * Runs each received push payload as its own task on the shared executor. Each task polls
 * whichever post is oldest, so posts may run concurrently and finish out of order. Only the
 * payload, not the header, reaches the listener.
 */
package com.didi.sdk.talmedex.thread;

import com.didi.sdk.talmedex.AbsPushRcvDataListener;
import com.didi.sdk.talmedex.PushRecvDataManager;

public final class AsyncHandler implements Runnable {

    public final PendingPostQueue queue;

    public AsyncHandler() {
        queue = new PendingPostQueue();
    }

    public void post(AbsPushRcvDataListener listener, byte[] header, byte[] payload) {
        PendingPost pendingPost = PendingPost.obtain(header, payload, listener);
        queue.enqueue(pendingPost);
        PushRecvDataManager.getInstance().getExecutor().execute(this);
    }

    @Override
    public void run() {
        PendingPost post = queue.poll();
        if (post == null) {
            return;
        }

        AbsPushRcvDataListener listener = post.listener;
        if (listener == null) {
            return;
        }

        listener.onReceiveData(post.payload);
        PendingPost.release(post);
    }
}
