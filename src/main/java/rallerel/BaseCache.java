/*
 * Two-level key-value cache. Values go into a small in-memory LRU map, and are also serialized to
 * bytes and written on a background thread into an encrypted directory on disk. Reads try memory
 * first and then fall back to disk. The disk cache is built lazily by ensureDiskCache, which is
 * why every disk method takes a Context. Before any instance is built, a ConstantListener must be
 * registered with ConstantHolder, because its prefixes validate the directory name.
 */
package rallerel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import en.Cache;
import common.LongBytes;
import common.ParcelableBytes;
import provider.ConstantHolder;
import provider.ConstantListener;
import ln.BaseObservable;
import ln.Observer;

public abstract class BaseCache extends BaseObservable {
    public MemoryCache memoryCache;
    public String cacheDirName;
    public EncryptedDiskCache diskCache;

    public BaseCache (@NonNull String cacheDirName) {
        checkCacheDirName(cacheDirName);
        this.cacheDirName = cacheDirName;
        memoryCache = new MemoryCache();
    }

    public static void checkCacheDirName(String cacheDirName) {
        // exempt from the business id prefix check
        if (cacheDirName.equals("com.didi.sdk.login.c.j")) {
            return;
        }
        ConstantListener listener = ConstantHolder.getInstance().getConstantListener();
        if (listener == null) {
            throw new NullPointerException("ConstantListener not set, please call ConstantHolder.getInstance().setConstantListener");
        }
        String[] cacheDirNames = listener.getCacheDirNames();
        boolean startWith = false;
        // This is a plain startsWith test against each listener name. With names {"a.b"},
        // "a.b.cache" passes and "x.cache" throws below. An empty name array rejects every name
        // except the one exempted above.
        for (String businessName : cacheDirNames) {
            if (cacheDirName.startsWith(businessName)) {
                startWith = true;
                break;
            }
        }
        if (!startWith) {
            throw new IllegalArgumentException("cacheDirName not start with business id!");
        }
    }

    public void putString(Context context, String key, String value) {
        if (key == null || value == null) {
            return;
        }

        putMemory(key, value);
        EncryptedDiskCache.DataEntry entry = new EncryptedDiskCache.DataEntry();
        entry.data = value.getBytes();
        putDisk(context, key, entry);
    }

    /**
     * A memory hit returns the stored object itself, such as a Long, String or Parcelable. A disk
     * hit returns the decrypted byte array. Callers must therefore handle both shapes, and null
     * means neither level produced data.
     */
    public Object getObject(Context context, String key) {
        Object memoryResult = getFromMemory(key);
        if (memoryResult != null) {
            return memoryResult;
        }

        Object diskValue;
        Cache.Entry diskResult = getDiskEntry(context, key);
        if (diskResult != null && diskResult.data != null) {
            diskValue = diskResult.data;
        }else {
            diskValue = null;
        }
        return diskValue;
    }

    public void putMemory(String cacheKey, Object data) {
        // Entries written here use ALWAYS_EXPIRE, so isExpired reports true for them at once,
        // though getFromMemory still returns them.
        putMemoryWithExpiry(cacheKey, data, MemoryCache.ALWAYS_EXPIRE);
    }

    /**
     * Lazy double-checked initialization that locks on the class, so all BaseCache instances share
     * one lock while building their disk stores.
     */
    public final void ensureDiskCache(Context context) {
        if (diskCache != null) {
            return;
        }
        synchronized (BaseCache.class) {
            if (diskCache != null) {
                return;
            }
            diskCache = new EncryptedDiskCache(context, cacheDirName);
            diskCache.initialize();
        }
    }

    public void removeObject(Context context, String key) {
        removeFromMemory(key);
        removeFromDisk(context, key);
    }

    /**
     * Never returns null. A memory value of a known type is re-serialized the same way its put
     * method did, which covers the gap before the background disk write lands. Otherwise the
     * decrypted disk bytes are used, and data stays as a new DataEntry leaves it when the key is
     * absent.
     */
    public EncryptedDiskCache.DataEntry getDiskEntry(Context context, String cacheKey) {
        ensureDiskCache(context);
        if (diskCache == null) {
            return new EncryptedDiskCache.DataEntry();
        }

        EncryptedDiskCache.DataEntry result = new EncryptedDiskCache.DataEntry();
        Object memoryObject = getFromMemory(cacheKey);
        if (memoryObject instanceof Long) {
            result.data = LongBytes.toBytes((long) memoryObject);
        } else if (memoryObject instanceof String) {
            result.data = ((String) memoryObject).getBytes();
        } else if (memoryObject instanceof Parcelable) {
            result.data = ParcelableBytes.toBytes((Parcelable) memoryObject);
        } else {
            Cache.Entry entry = diskCache.get(cacheKey);
            if (entry != null) {
                result.data = entry.data;
            }
        }
        return result;
    }

    public Object getFromMemory(String cacheKey) {
        return memoryCache.get(cacheKey);
    }

    public void putParcelable(Context context, String key, Parcelable value) {
        if (key == null || value == null) {
            return;
        }

        putMemory(key, value);
        EncryptedDiskCache.DataEntry result = new EncryptedDiskCache.DataEntry();
        result.data = ParcelableBytes.toBytes(value);
        putDisk(context, key, result);
    }

    public void removeFromDisk(Context context, String cacheKey) {
        ensureDiskCache(context);
        if (diskCache != null) {
            diskCache.remove(cacheKey);
        }
    }

    /**
     * Returns before the write happens. EncryptedDiskCache.put later replaces entry.data with
     * ciphertext, so callers must not reuse the entry after passing it in.
     */
    public void putDisk(final Context context, final String key, final EncryptedDiskCache.DataEntry entry) {
        ensureDiskCache(context);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                diskCache.put(key, entry);
            }
        });
    }

    public void putMemoryWithExpiry(String key, Object data, long expiry) {
        memoryCache.put(key, data, expiry);
    }

    /**
     * A primitive long cannot be null, so only the key is checked. The value is boxed to Long in
     * memory and stored through LongBytes on disk.
     */
    public void putLong(Context context, String key, long value) {
        if (key == null) {
            return;
        }

        putMemory(key, value);
        EncryptedDiskCache.DataEntry result = new EncryptedDiskCache.DataEntry();
        result.data = LongBytes.toBytes(value);
        putDisk(context, key, result);
    }

    public void removeFromMemory(String cacheKey) {
        memoryCache.remove(cacheKey);
    }

    public void addCacheObserver(Observer observer) {
        registerObserver(observer);
    }

    public void notifyCacheObservers(Object event) {
        notifyObservers(event);
    }

    /**
     * Writes to disk only, with no null checks here. A null key is dropped by
     * EncryptedDiskCache.put, and getObject finds these bytes on disk because nothing is put in
     * memory.
     */
    public void putBytes(Context context, String key, byte[] buffer) {
        EncryptedDiskCache.DataEntry entry = new EncryptedDiskCache.DataEntry();
        entry.data = buffer;
        putDisk(context, key, entry);
    }

    /**
     * True when the key is not in memory, was stored through putMemory, or has outlived its
     * putMemoryWithExpiry lifetime.
     */
    public boolean isExpired(String key) {
        return memoryCache.isKeyExpired(key);
    }

    public void postCacheEvent(Object event) {
        postToObservers(event);
    }
}
