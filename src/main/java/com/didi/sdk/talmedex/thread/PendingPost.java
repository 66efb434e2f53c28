/*
 * Holds one queued delivery and links to the next one in a PendingPostQueue. Instances are
 * recycled through one static pool shared by every handler, which is capped at 100 instances.
 */
package com.didi.sdk.talmedex.thread;

import com.didi.sdk.talmedex.AbsPushRcvDataListener;

import java.util.ArrayList;
import java.util.List;

final class PendingPost {
    public static final List<PendingPost> pool = new ArrayList<PendingPost>();
    public static final int MAX_POOL_SIZE = 100;

    public byte[] header;
    public byte[] payload;
    public AbsPushRcvDataListener listener;
    public PendingPost next;

    public PendingPost(byte[] header, byte[] payload, AbsPushRcvDataListener listener) {
        this.header = header;
        this.payload = payload;
        this.listener = listener;
    }

    public static PendingPost obtain(byte[] header, byte[] payload, AbsPushRcvDataListener receiver) {
        synchronized (pool) {
            int size = pool.size();
            // Reuses the most recently released instance; removing from the end of the list avoids
            // shifting elements.
            if (size > 0) {
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.payload = payload;
                pendingPost.listener = receiver;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(header, payload, receiver);
    }

    /**
     * Drops every reference so a pooled instance keeps no payload or listener alive. Once the pool
     * holds 100 instances, released ones are left to the garbage collector.
     */
    public static void release(PendingPost pendingPost) {
        pendingPost.payload = null;
        pendingPost.listener = null;
        pendingPost.next = null;
        pendingPost.header = null;
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(pendingPost);
            }
        }
    }
}
