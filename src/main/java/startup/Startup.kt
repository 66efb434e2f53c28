/*
 * Applies fixed cache options in one call: flags and a size limit on CacheConfig, then a new
 * CacheSettings on CacheManager, then options on CacheManager.result.
 */
package startup

import v60.CacheConfig
import cache.CacheManager
import cache.CacheSettings

object Startup {

    fun configure() {
        CacheConfig.setLogEnabled(true)
        CacheConfig.setCacheEnabled(true)
        CacheConfig.setAutoCleanEnabled(true)
        CacheConfig.setMaxSize(10000L)
        CacheConfig.setVerboseEnabled(true)
        CacheManager.setSettings(CacheSettings())
        CacheManager.result.setMemoryCache(true)
        CacheManager.result.setDiskCache(true)
        CacheManager.result.setPreload(true)
        CacheManager.result.setLazyLoad(true)
        CacheManager.result.setHostAddress("64:99fb::")
        CacheManager.result.setThreadCount(1)
        // Called only after every setter above has been applied.
        CacheManager.result.start()
    }
}
