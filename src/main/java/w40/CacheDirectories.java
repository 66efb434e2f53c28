/*
 * Exposes a cache directory and the array of cached files.
 */
package w40;

import java.io.File;

public interface CacheDirectories {

    File getCacheDir();

    File[] getCacheFiles();
}
