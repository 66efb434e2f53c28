/*
 * Disk cache that encrypts each value with a Crypto before storing it and decrypts it on read. The
 * Crypto's keys come from a key chain backed by shared preferences, and the values sit in a
 * DiskBasedCache under the app's files directory. Every Cache method first calls ensureStore,
 * which creates the directory and store lazily, and all of them are synchronized on the instance.
 * Crypto failures are caught and printed, so writes are dropped and reads return null.
 */
package rallerel;

import android.content.Context;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;

import java.io.File;
import java.io.IOException;

public class EncryptedDiskCache implements en.Cache {

    /**
     * 2 * 1024 * 1024 = 2,097,152, passed to each DiskBasedCache this class creates.
     */
    public final static int MAX_CACHE_BYTES = 2 * 1024 * 1024;
    public boolean initialized;
    public en.DiskBasedCache store;
    public File cacheDir;
    public Crypto crypto;

    public EncryptedDiskCache(Context context, String name) {
        crypto = new Crypto(new SharedPrefsBackedKeyChain(context), new SystemNativeCryptoLibrary());
        cacheDir = new File(context.getFilesDir().getAbsolutePath(), name);
        // An existing directory gets its store built and initialized now. A new directory is only
        // created on the first ensureStore call.
        if (cacheDir.exists()) {
            initialized = true;
            store = new en.DiskBasedCache(cacheDir, MAX_CACHE_BYTES);
            initialize();
        }
    }

    public final void createStore() {
        // Set before initialize runs, because initialize calls ensureStore, which would otherwise
        // recurse into createStore.
        initialized = true;
        cacheDir.mkdirs();
        store = new en.DiskBasedCache(cacheDir, MAX_CACHE_BYTES);
        initialize();
    }

    public final void ensureStore() {
        if (!initialized) {
            createStore();
        }
    }

    @Override
    public synchronized void initialize() {
        ensureStore();
        store.initialize();
    }

    @Override
    public synchronized void clear() {
        ensureStore();
        store.clear();
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        ensureStore();
        if (key == null || entry == null) {
            return;
        }

        // Without native crypto support the value is simply not stored, never written in plain
        // text.
        if (!crypto.isAvailable()) {
            return;
        }

        try {
            // get decrypts with the same entity, as decryption requires. entry.data is overwritten
            // with the ciphertext, so the caller's entry changes.
            byte[] cipherText = crypto.encrypt(entry.data, new Entity(""));
            entry.data = cipherText;
            store.put(key, entry);
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void setPinned(String key, boolean pinned) {
        ensureStore();
        store.setPinned(key, pinned);
    }

    @Override
    public synchronized void remove(String key) {
        ensureStore();
        store.remove(key);
    }

    @Override
    public synchronized Entry get(String key) {
        ensureStore();
        if (key == null) {
            return null;
        }

        if (!crypto.isAvailable()) {
            return null;
        }

        Entry entry = store.get(key);
        // Missing entries and data of one byte or less are treated as absent before decryption is
        // tried.
        if (entry == null || entry.data == null || entry.data.length <= 1) {
            return null;
        }

        try {
            byte[] plainText = crypto.decrypt(entry.data, new Entity(""));
            entry.data = plainText;
            return entry;
        } catch (KeyChainException e) {
            e.printStackTrace();
        } catch (CryptoInitializationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Entry type used by every BaseCache write. It reports itself as never expired and never
     * evictable.
     */
    public static class DataEntry extends Entry {

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public boolean isEvictable() {
            return false;
        }
    }
}
