/*
 * LRU map from string keys to values stamped with a creation time and a lifetime, guarded by a
 * lock on the map. get returns a value whether or not it has expired, because only isKeyExpired
 * checks lifetimes.
 */
package rallerel;

import androidx.collection.LruCache;

public class MemoryCache<T> {
    // 永不过期的时间
    public static final int NON_EXPIRE = -1;
    // 一直过期的时间
    public static final int ALWAYS_EXPIRE = -2;
    // 最大的缓存实体个数
    public static final int MAX_ENTRIES = 32;

    /**
     * Holds 32 entries at the default size of one each, so storing a 33rd key evicts the least
     * recently used.
     */
    public LruCache<String, TimedValue> cache;

    public MemoryCache() {
        cache = new LruCache<String, TimedValue>(MAX_ENTRIES);
    }

    /**
     * A missing key, including one the LRU evicted, counts as expired.
     */
    public boolean isKeyExpired(String cacheKey) {
        TimedValue value = getEntry(cacheKey);
        if (value == null) {
            return true;
        }
        return value.isExpired();
    }

    public void put(String cacheKey, T data, long timeToLive) {
        TimedValue value = new TimedValue(data, timeToLive);
        synchronized (cache) {
            cache.put(cacheKey, value);
        }
    }

    public final TimedValue getEntry(String cacheKey) {
        synchronized (cache) {
            return cache.get(cacheKey);
        }
    }

    public T get(String cacheKey) {
        TimedValue value = getEntry(cacheKey);
        if (value == null) {
            return null;
        }
        return value.getValue();
    }

    public void remove(String cacheKey) {
        synchronized (cache) {
            cache.remove(cacheKey);
        }
    }

    public class TimedValue {
        public T value;
        public long createdAt;
        public long expireTime;

        public TimedValue(T value, long expireTime) {
            this.value = value;
            this.expireTime = expireTime;
            this.createdAt = System.currentTimeMillis();
        }

        public boolean isExpired() {
            if (expireTime == NON_EXPIRE) {
                return false;
            }

            if (expireTime == ALWAYS_EXPIRE) {
                return true;
            }

            // Otherwise expireTime is a lifetime in milliseconds. With 5000, the value counts as
            // fresh through 5000 ms after creation and as expired from 5001 ms on.
            return System.currentTimeMillis() - createdAt > expireTime;
        }

        public T getValue() {
            return value;
        }
    }
}
