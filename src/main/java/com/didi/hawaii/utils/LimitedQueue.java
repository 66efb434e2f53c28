package com.didi.hawaii.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue of the latest items: once it holds its limit, adding an item drops the oldest one.
 * Thread-safe.
 */
public class LimitedQueue<T> {
    private final int limit;
    private final ArrayDeque<T> items;

    public LimitedQueue(int limit) {
        this.limit = limit;
        this.items = new ArrayDeque<>(Math.max(limit, 1));
    }

    public synchronized void add(T item) {
        if (limit <= 0) {
            return;
        }
        while (items.size() >= limit) {
            items.pollFirst();
        }
        items.addLast(item);
    }

    /** The items held, oldest first, as a new list. */
    public synchronized List<T> toList() {
        return new ArrayList<>(items);
    }

    public synchronized void clear() {
        items.clear();
    }
}
