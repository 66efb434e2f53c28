/*
 * Writes cached bytes by key with an integer mode, and removes or evicts entries by key.
 */
package storage3;

public interface CacheWriter {
    void write(String key, byte[] data, int mode);

    void removeFile(String key);

    void evictFile(String key);
}
