/*
 * A count-limited LRU cache built on Android's LruCache, where by default each entry has size one.
 */
package image;

import android.util.LruCache;

/**
 * The image loader's memory cache: at most the given number of entries, the least recently used
 * dropped first.
 */
public class BitmapLruCache<K, V> extends LruCache<K, V> {
    public BitmapLruCache(int maxEntries) {
        // A zero or negative maximum becomes 1, because LruCache rejects sizes below 1.
        super(Math.max(1, maxEntries));
    }

    public void clear() {
        evictAll();
    }
}
