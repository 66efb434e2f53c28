/*
 * A singly linked FIFO guarded by the object's monitor. enqueue links new posts at head, and poll
 * removes from tail, so the oldest post comes out first. Each enqueue wakes any thread waiting in
 * waitAndPoll.
 */
package com.didi.sdk.talmedex.thread;

final class PendingPostQueue {
    public PendingPost head;
    public PendingPost tail;

    public PendingPostQueue() {
    }

    public synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            return;
        }

        if (head != null) {
            head.next = pendingPost;
            head = pendingPost;
        } else if (tail == null) {
            head = tail = pendingPost;
        }
        notifyAll();
    }

    public synchronized PendingPost poll() {
        PendingPost pendingPost = tail;
        if (pendingPost != null) {
            tail = pendingPost.next;
            if (tail == null) {
                head = null;
            }
        }
        return pendingPost;
    }

    /**
     * Waits only when the queue is empty, for at most maxMillis; after a timeout or early wake it
     * returns poll's result, which may be null.
     */
    public synchronized PendingPost waitAndPoll(int maxMillis) throws InterruptedException {
        if (tail == null) {
            wait(maxMillis);
        }
        return poll();
    }
}
