/*
 * Reads cached bytes by key, with a variant that returns a caller-supplied fallback.
 */
package storage3;

public interface CacheReader {
    byte[] read(String key);

    byte[] readOrDefault(String key, byte[] defaultValue);
}
