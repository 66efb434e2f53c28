/*
 * Turns string identifiers into bitmaps through a pluggable Source and keeps decoded results in an
 * LRU cache sized by that source. On a miss, lookups resolve a URL, read the raw bytes from the
 * source's file cache and decode them, and each successful decode is put back into the cache. The
 * methods that touch the cache synchronize on the loader; readBytes does not. decodeBitmap can
 * also write raw bytes back to the file cache on a background task.
 */
package image;

import android.graphics.Bitmap;

import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads and caches bitmap images backed by a {@link Source}.
 */
public class ImageLoader {

    /**
     * Supplies what the loader cannot do itself: mapping an identifier to a URL, the cache
     * capacity, decoding bytes, and the file cache used for reading and saving.
     */
    public interface Source {
        String resolveUrl(String identifier);
        int getCacheSize();
        Bitmap decodeBitmap(byte[] rawData);
        com.didi.map.common.FileCache getResourceLoader();
    }

    // ---- fields ----

    public BitmapLruCache<String, Bitmap> cache;
    public Source source;
    public com.didi.map.common.FileCache resourceLoader;

    // ---- constructor ----

    public ImageLoader(Source source) {
        this.source = source;
        // The source is queried only here, so later changes to its cache size or file cache do not
        // reach this loader.
        this.cache = new BitmapLruCache<>(source.getCacheSize());
        this.resourceLoader = source.getResourceLoader();
    }

    // ---- accessor ----

    public static com.didi.map.common.FileCache getResourceLoader(ImageLoader loader) {
        return loader.resourceLoader;
    }

    // ---- public api ----

    public synchronized Bitmap loadBitmap(String identifier) {
        // A cached bitmap is returned immediately without any I/O.
        Bitmap bitmap = getCachedBitmap(identifier);
        if (bitmap != null) {
            return bitmap;
        }
        // readBytes returns null for an empty URL, an unopened stream or a read error; the method
        // then returns null and caches nothing.
        byte[] data = readBytes(identifier);
        if (data != null) {
            bitmap = source.decodeBitmap(data);
        }
        if (bitmap != null) {
            cache.put(identifier, bitmap);
        }
        return bitmap;
    }

    public synchronized Bitmap getCachedBitmap(String identifier) {
        if (identifier == null) {
            return null;
        }
        return cache.get(identifier);
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    public synchronized void removeFromCache(String identifier) {
        cache.remove(identifier);
    }

    /**
     * Like loadBitmap but with caller-supplied bytes. Nothing is written to the file cache, and a
     * failed decode is not cached.
     */
    public synchronized Bitmap decodeAndCache(String identifier, byte[] rawData) {
        Bitmap cached = getCachedBitmap(identifier);
        if (cached != null) {
            return cached;
        }
        Bitmap decoded = source.decodeBitmap(rawData);
        if (decoded == null) {
            return null;
        }
        cache.put(identifier, decoded);
        return decoded;
    }

    /**
     * Not synchronized, so reads from the file cache can overlap with cache operations on other
     * threads.
     */
    public final byte[] readBytes(String identifier) {
        String url = source.resolveUrl(identifier);
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        InputStream stream = resourceLoader.openInputStream(url);
        if (stream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Copies the stream in chunks of up to 1024 bytes until read returns -1; for example,
            // a 2500-byte file needs at least three reads.
            byte[] chunk = new byte[1024];
            for (int len; (len = stream.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, len);
            }
            return buffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Unless skipCache is set, a cached bitmap is returned first and freshly decoded data is stored in the background.
    public synchronized Bitmap decodeBitmap(final String identifier, final byte[] rawData, boolean skipCache) {
        // With skipCache false, a cache hit wins and null rawData returns early. With skipCache
        // true, the bytes are always decoded and replace any cached entry.
        if (!skipCache) {
            Bitmap cached = getCachedBitmap(identifier);
            if (cached != null) {
                return cached;
            }
            if (rawData == null) {
                return null;
            }
        }
        Bitmap decoded = source.decodeBitmap(rawData);
        if (decoded == null) {
            return null;
        }
        cache.put(identifier, decoded);
        // Only the non-skipping path persists the raw bytes, under the resolved URL, on a MapTask
        // so that the file write runs off the caller's thread while the lock is held.
        if (!skipCache) {
            final String url = source.resolveUrl(identifier);
            new MapTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    resourceLoader.saveBytes(url, rawData);
                    return null;
                }
            }.execute(new Void[0]);
        }
        return decoded;
    }
}
