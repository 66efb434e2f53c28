/*
 * add forwards to offer and returns nothing, so any result that offer reports is dropped. A full
 * queue sheds its oldest item, as the parent class does.
 */
package com.didi.hawaii.utils;

import tracker.safety.BoundedQueue;

/**
 * A queue of the latest items (tracker.safety.BoundedQueue under the name the navigation SDK
 * calls): once it holds its limit, adding an item drops the oldest one.
 */
public class LimitedQueue<T> extends BoundedQueue<T> {

    public LimitedQueue(int limit) {
        super(limit);
    }

    public void add(T item) {
        offer(item);
    }
}
