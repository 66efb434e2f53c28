/*
 * Configures Glide with a 5 MiB (5,242,880-byte) in-memory LRU cache and a 10 MiB
 * (10,485,760-byte) disk cache in the app's external cache directory.
 */
package com.peltelin.driver.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class DriverGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(5 * 1024 * 1024))
                .setDiskCache(new ExternalCacheDiskCacheFactory(context, 10 * 1024 * 1024));
    }

    /**
     * Left empty, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
