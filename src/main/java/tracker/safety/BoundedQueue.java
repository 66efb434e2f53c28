/*
 * Keeps at most capacity elements in arrival order: offer appends at the tail and, once the queue
 * is full, first removes the oldest elements from the head, handing each to the optional Listener
 * before the new element goes in. poll, drainAll and clear remove elements, while peek, peekLast,
 * size and toList only read them.
 */
package tracker.safety;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * 有界队列
 */

public class BoundedQueue<T> {

    /**
     * Callback for elements dropped by offer; it runs synchronously inside offer, once per evicted
     * element, before the new element is appended.
     */
    public interface Listener<T> {
        /**
         * 被移除的元素回调
         * 在 {@link BoundedQueue#offer(Object)} 方法被调用时，会在队满后淘汰出最旧的元素
         * @param oldItem 被淘汰的元素
         */
        void onEvicted(T oldItem);
    }

    /**
     * 队列
     */
    public Deque<T> deque = new LinkedList<>();
    /**
     * 容量
     */
    public int capacity;

    /**
     * Stays null unless the two-argument constructor gets a non-null listener; eviction then
     * happens without any callback.
     */
    public Listener<T> listener;


    /**
     * 构造器
     *
     * @param capacity 容量
     */
    public BoundedQueue(int capacity) {
        // A capacity of zero or less leaves the field at 0; offer then evicts every element before
        // adding, so such a queue holds at most one element, for example offering A then B evicts
        // A and keeps only B.
        if (capacity > 0) {
            this.capacity = capacity;
        }
    }

    /**
     * 带淘汰回调的构造器
     *
     * @param oldItemListener 元素被淘汰时的回调
     */
    public BoundedQueue(int capacity, Listener<T> oldItemListener) {
        this(capacity);
        if (oldItemListener != null) {
            listener = oldItemListener;
        }
    }


    /**
     * 获取首部元素
     *
     * @return 首部元素
     */
    public T peek() {
        return deque.peek();
    }

    /**
     * 获取尾部元素
     *
     * @return 尾部元素
     */
    public T peekLast() {
        return deque.peekLast();
    }

    /**
     * 清空队列
     */
    public void clear() {
        deque.clear();
    }

    /**
     * 获取并移除首部元素
     *
     * @return 首部元素
     */
    public T poll() {
        return deque.pollFirst();
    }

    /**
     * 加入尾部
     *
     * @param element 新元素
     */
    public void offer(T element) {
        if (element != null) {
            // A loop rather than a single removal, because capacity is a public field: if 5
            // elements are held and capacity is lowered to 3, the next offer evicts 3 of them and
            // ends with 3.
            while (!deque.isEmpty() && deque.size() >= capacity) {
                // 当队列满的时候就移除头部的元素
                T item = deque.poll();
                if (listener != null) {
                    listener.onEvicted(item);
                }
            }
            deque.add(element);
        }
    }

    /**
     * 大小
     */
    public int size() {
        return deque.size();
    }

    /**
     * 把队列中的所有元素取出
     * @return 取出的元素列表
     */
    public List<T> drainAll() {
        List<T> list = new ArrayList<>(deque.size());
        // Stops at the first null head; since offer never inserts null, this empties the whole
        // deque in head-to-tail order.
        while (deque.peek() != null) {
            list.add(deque.poll());
        }
        return list;
    }

    /**
     * 返回队列中的所有元素
     * 并返回执行拷贝
     * @return 元素列表的拷贝
     */
    public List<T> toList() {
        // A snapshot: later offers or polls do not change the returned list, and changing the list
        // does not touch the queue.
        return new ArrayList<>(deque);
    }

}
