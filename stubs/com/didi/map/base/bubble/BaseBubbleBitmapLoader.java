package com.didi.map.base.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Stand-in for the map SDK's bubble image loader (the map engine is not here): the images a
 * subclass makes for a bubble's rectangles, kept by key.
 */
public abstract class BaseBubbleBitmapLoader {
    private static final int CACHE_SIZE = 32;

    protected final Context context;
    private final LruCache<String, Bitmap> cache = new LruCache<>(CACHE_SIZE);

    public BaseBubbleBitmapLoader(Context context) {
        this.context = context;
    }

    public abstract Bitmap loadBitmap(Bubble bubble, int index);

    protected Bitmap getCacheBitmap(String key) {
        return cache.get(key);
    }

    protected void putCacheBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
