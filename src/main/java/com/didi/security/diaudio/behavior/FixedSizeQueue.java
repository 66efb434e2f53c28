/*
 * Bounded first-in-first-out queue that evicts its oldest element to make room. Capacity is fixed
 * at construction and must be positive.
 */
package com.didi.security.diaudio.behavior;

import java.io.Serializable;
import java.util.ArrayDeque;

public class FixedSizeQueue<T> implements Serializable {
    private final int maxSize;
    private final ArrayDeque<T> deque;

    public FixedSizeQueue(int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("Queue size must be positive");
        }
        maxSize = size;
        deque = new ArrayDeque<>(size);
    }

    public ArrayDeque<T> getDeque() {
        return deque;
    }

    public boolean isEmpty() {
        return deque.isEmpty();
    }

    public void clear() {
        deque.clear();
    }

    public boolean isFull() {
        return deque.size() == maxSize;
    }

    public boolean add(T element) {
        // Example with capacity 3 holding A, B, C: add(D) removes A, leaving B, C, D, and still
        // returns true.
        if (isFull()) {
            deque.removeFirst();
        }
        deque.addLast(element);
        return true;
    }
}
