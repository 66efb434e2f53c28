/*
 * Glide options that cap the in-memory resource cache at 5 MB. They also store the disk cache,
 * capped at 10 MB, in the app's external cache directory.
 */
package com.peltelin.driver.other.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * 该类定制了内存缓存及磁盘缓存的的池大小, 以及外部缓存路径
 *
 * @see ExternalCacheDiskCacheFactory
 * @see LruResourceCache
 */
public class DriverGlideModule implements GlideModule {

    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes; MEMORY_SIZE works out the same way to 5,242,880.
     */
    private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;//磁盘缓存池大小

    private static final int MEMORY_SIZE = 5 * 1024 * 1024;//内存缓存池大小

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        //定制内存缓存大小(超出后会回收)
        builder.setMemoryCache(new LruResourceCache(MEMORY_SIZE))
                //定制磁盘缓存大小(超出后会回收)
                .setDiskCache(new ExternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE));
    }

    /**
     * Registers no extra components, so Glide's default loaders and decoders stay in place.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
