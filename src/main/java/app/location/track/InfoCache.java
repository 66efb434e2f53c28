/*
 * Process-wide, thread-safe store for location-tracking data, keyed by integer type codes. App
 * page and navigation trip id keep only their latest value in infoMap. VDR locations are appended
 * to a bounded FIFO queue that consumers drain in batches with pollItems. Every method is
 * synchronized on the single instance, so writers and pollers never interleave.
 */
package app.location.track;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class InfoCache {

    /**
     * 3600 entries, the VDR queue's capacity before the oldest entries are dropped.
     */
    public static final int MAX_TRACK_QUEUE_SIZE = 60 * 60;
    public static final int INFO_TYPE_APPPAGE = 0x1001;
    public static final int INFO_TYPE_VDR_LOCATION = 0x1002;
    public static final int INFO_TYPE_NAVI_TRIPID = 0x1003;

    public SparseArray<Object> infoMap;
    /**
     * Only INFO_TYPE_VDR_LOCATION is given a queue in the constructor. pollItems and getQueueSize
     * must be called with that type.
     */
    public SparseArray<Queue<Object>> trackQueues;

    public static class InstanceHolder {
        public static InfoCache instance = new InfoCache();
    }
    
    public static InfoCache getInstance() {
        return InstanceHolder.instance;
    }
    
    public InfoCache() {
        infoMap = new SparseArray<>();

        trackQueues = new SparseArray<>();

        Queue<Object> vdrQueue = new ArrayDeque<>();
        trackQueues.put(INFO_TYPE_VDR_LOCATION, vdrQueue);
    }

    /**
     * Removes up to count items from the head, oldest first. For example, with 5 queued and count
     * 3, it returns the 3 oldest and leaves 2. A count of 0 or less returns an empty list.
     */
    public synchronized <T> List<T> pollItems(int type, Class<T> tClass, int count) {
        List<T> resultList = new ArrayList<>();
        Queue<Object> vdrQueue = trackQueues.get(type);

        int i = 0;
        while (!vdrQueue.isEmpty() && i < count) {
            try {
                T t = (T)vdrQueue.poll();
                resultList.add(t);
            } catch (Exception e) {

            }
            i++;
        }

        return resultList;
    }

    public synchronized int getQueueSize(int type) {
        Queue<Object> vdrQueue = trackQueues.get(type);
        return vdrQueue.size();
    }

    public synchronized Object getInfo(int type) {
        return infoMap.get(type);
    }

    /**
     * Types other than the three listed are dropped without effect.
     */
    public synchronized void putInfo(int type, Object info) {
        switch (type) {
            case INFO_TYPE_APPPAGE:
            case INFO_TYPE_NAVI_TRIPID:
                // Overwrites any earlier value of the same type.
                infoMap.put(type, info);
                break;
            case INFO_TYPE_VDR_LOCATION: {
                Queue<Object> queue = trackQueues.get(type);
                // drop the oldest entry once the queue is full
                if (queue.size() >= MAX_TRACK_QUEUE_SIZE) {
                    queue.poll();
                }

                queue.offer(info);
                break;
            }
            default:
                break;
        }
    }
}
