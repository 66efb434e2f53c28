package tracker.safety;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.tracklib.model.TrackData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.util.SecurityLog;
import app.util.SensorUtils;

/**
 * Time-ordered cache of track samples. add() filters by interval and duplicate timestamp, then
 * removes expired entries.
 */
public class TrackCache<T extends TrackData> {

    public static final String TAG = "CacheCollection";

    /**
     * T 缓存列表
     */
    public  Queue<T> items;
    /**
     * 过期时间
     * <p>
     * milliseconds
     */
    public long expiryMillis;
    /**
     * 最小时间间隔
     * <p>
     * milliseconds
     */
    public long minInterval;

    public T lastItem;

    /**
     * 允许缓存重复数据
     */
    public boolean allowDuplicate;

    public TrackCache(long expiryMillis) {
        this(expiryMillis, true);
    }

    public TrackCache(long expiryMillis, boolean allowDuplicate) {
        // A concurrent queue lets readers iterate while another thread adds or drains items.
        items = new ConcurrentLinkedQueue<>();
        minInterval = 0;
        this.expiryMillis = expiryMillis;
        this.allowDuplicate = allowDuplicate;
    }


    public long getExpiryMillis() {
        return expiryMillis;
    }

    public long getMinInterval() {
        return minInterval;
    }

    public List<T> recent(int num) {
        List<T> recentList = new ArrayList<>(num);
        // Skips the oldest size - num items. With 10 items and num 3, the first 7 are skipped and
        // the last 3 are returned.
        int readCount = items.size() - num;
        if (readCount < 0) {
            readCount = 0;
        }
        int count = 0;
        for (T item : items) {
            count++;
            if (count <= readCount) {
                continue;
            }
            recentList.add(item);
        }
        return recentList;
    }

    public void setAllowDuplicate(boolean allowDuplicate) {
        this.allowDuplicate = allowDuplicate;
    }

    public void setExpiryMillis(long expiryMillis) {
        this.expiryMillis = expiryMillis;
    }

    public void setMinInterval(long minInterval) {
        this.minInterval = minInterval;
    }

    public void clear() {
        items.clear();
    }

    public List<T> drainAll() {
        List<T> drained = new LinkedList<>();
        T data = null;
        while ((data = items.poll()) != null) {
            drained.add(data);
        }
        return drained;
    }

    /**
     * Get the head of the queue without removing it.
     * @return head of the queue, or null if empty
     */
    public T peek() {
        return items.peek();
    }

    /**
     * Returns list of TrackData from cache for a given time(timestamp) range
     * @param startMillis milliseconds, inclusive
     * @param endMillis milliseconds, exclusive
     * @return List of TrackData
     */
    public List<T> range(long startMillis, long endMillis) {
        SecurityLog.w("[CacheCollection] startMillis: " + startMillis +
                " endMillis: " + endMillis +
                " size: " + items.size());
        List<T> itemsRange = new LinkedList<>();
        // Returns an empty list when either bound is non-positive or the range is empty or
        // reversed.
        if (startMillis <= 0 || endMillis <= 0 || endMillis <= startMillis) {
            return itemsRange;
        }
        for (T item : items) {
            // The start is inclusive and the end is exclusive. For [1000, 2000), 1000 is included
            // and 2000 is not.
            if (item.getTimeStamp() < startMillis) {
                continue;
            }
            if (item.getTimeStamp() >= endMillis) {
                continue;
            }
            itemsRange.add(item);
        }
        return itemsRange;
    }

    public void add(T loc) {
        if (loc == null) {
            return;
        }
        // Checks are made against lastItem, the last accepted sample, not against the queue tail
        // after expiry.
        if (!isSpacedEnough(loc)) {
            return;
        }
        if (!isNotDuplicate(loc)) {
            return;
        }
        // 添加数据
        items.add(loc);
        // 当前列表中清除所有过期数据
        SensorUtils.removeExpired(items, expiryMillis);
        // 更新最后一项数据
        lastItem = loc;
    }

    public boolean isStale(long duration) {
        boolean staleness;
        T old;
        staleness = false;
        if ((old = peek()) != null) {
            // Uses the wall clock against the oldest sample. An empty cache is never stale.
            staleness = (System.currentTimeMillis() - old.getTimeStamp()) >= duration;
        }
        return staleness;
    }

    /**
     * Ensure there is enough spacing between items based on time
     * @return true if time spacing is greater than threshold
     */
    public final boolean isSpacedEnough(@NonNull T loc) {
        // 时间间隔
        if (minInterval > 0 && lastItem != null) {
            // A zero or negative interval (same or earlier timestamp) passes this check and is
            // left to the duplicate check.
            long interval = loc.getTimeStamp() - lastItem.getTimeStamp();
            // With minInterval 1000, a sample 500 ms after the last one is dropped, while one 1000
            // ms after is kept.
            if (interval > 0 && interval < minInterval) {
                // 小于最小时间间隔的，不进行cache
                return false;
            }
        }
        return true;
    }

    /**
     * Ensure there is no duplication in items based on time
     * @return true if duplicates are allowed or the timestamp differs from the last item
     */
    public final boolean isNotDuplicate(@NonNull T loc) {
        // 不允许重复数据的话比较最后一项的时间戳，重复的话不cache
        return allowDuplicate || lastItem == null || loc.getTimeStamp() != lastItem.getTimeStamp();
    }

    @Nullable
    public T getLastItem() {
        return lastItem;
    }

    public int size() {
        return items.size();
    }

    /**
     * 返回当前缓存内容列表
     * @return 缓存内容的拷贝
     */
    public List<T> toList() {
        return new ArrayList<>(items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
