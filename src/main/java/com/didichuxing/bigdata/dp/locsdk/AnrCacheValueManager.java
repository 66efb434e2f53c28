/*
 * Per-key cache with a single time-to-live, keyed by a function name, so callers can reuse a
 * recent result instead of computing it again. The shared instance is created lazily through
 * Holder. The TTL in milliseconds is read from ApolloProxy once, when that instance is built.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnrCacheValueManager {
    public final Map<String, CacheValue> cache = new ConcurrentHashMap<>();
    public final int ttl = ApolloProxy.getAnrCacheTimeMillis();

    public static class Holder {
        public static final AnrCacheValueManager INSTANCE = new AnrCacheValueManager();

        private Holder() {
        }

        public static AnrCacheValueManager getInstance() {
            return INSTANCE;
        }
    }

    public static AnrCacheValueManager getInstance() {
        return Holder.getInstance();
    }

    public int getTtl() {
        return ttl;
    }

    /**
     * 获取缓存值，不存在或过期则返回默认值
     */
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(@NonNull String function, T defaultValue) {
        CacheValue cacheValue = cache.get(function);
        if (cacheValue != null && cacheValue.isFresh(ttl)) {
            // The cast is unchecked: the caller must ask for the type stored under that key, or a
            // ClassCastException follows where the result is used.
            return (T) cacheValue.value;
        }
        return defaultValue;
    }

    /**
     * 设置缓存
     */
    public <T> void put(@NonNull String function, T value) {
        // An existing entry is updated in place, so a stale entry becomes fresh again; entries are
        // never removed from the map.
        CacheValue<T> cacheValue = cache.get(function);
        if (cacheValue == null) {
            cacheValue = new CacheValue<>();
            cache.put(function, cacheValue);
        }
        cacheValue.value = value;
        cacheValue.timestamp = System.currentTimeMillis();
    }

    /**
     * 是否命中缓存
     */
    public boolean isCached(@NonNull String function) {
        CacheValue cacheValue = cache.get(function);
        return cacheValue != null && cacheValue.isFresh(ttl);
    }

    /**
     * 内部缓存数据结构
     */
    public static class CacheValue<T> {
        public T value;
        public long timestamp = 0L;

        private CacheValue() {
        }

        public boolean isFresh(int ttl) {
            // With ttl 500 and a write at 1000 ms, a read at 1500 is fresh and one at 1501 is
            // stale; a negative ttl makes every entry stale.
            return System.currentTimeMillis() - timestamp <= ttl;
        }
    }
}
