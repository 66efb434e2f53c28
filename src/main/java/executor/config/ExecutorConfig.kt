/*
 * Builds executor settings from three sources that share the same fallback values: a fixed
 * default, a remote Apollo toggle, and a private SharedPreferences file. saveToPrefs reads the
 * remote values and writes them under the key constants. A later loadFromPrefs can then rebuild
 * the settings without asking the remote source. Before any save, each read falls back to its
 * per-key default, and these defaults match defaultConfig. Both loaders catch any Exception, log
 * it and return defaultConfig.
 */
package executor.config

import android.content.Context
import android.content.SharedPreferences
import com.didichuxing.apollo.sdk.Apollo
import hu.ErrorReporter

/**
 * 数据来源：优先apollo
 *
 */
object ExecutorConfig {

    /**
     * Preference keys differ in spelling from the experiment parameter names read in
     * loadFromApollo; only cpuCoreOpt, trace and strategy match, so the two sets must be edited
     * separately.
     */
    private const val KEY_CPU_CORE_OPT = "cpuCoreOpt"
    private const val KEY_IO_MAX_SIZE = "io_max_size"
    private const val KEY_CPU_CACHE_SIZE = "cpu_cache_size"
    private const val KEY_KEEP_ALIVE_TIME = "keep_alive_time"
    private const val KEY_TRACE = "trace"
    private const val KEY_CPU_P = "cpu_priority"
    private const val KEY_IO_P = "io_priority"
    private const val KEY_STRATEGY = "strategy"

    /**
     * Same string as the toggle key in loadFromApollo, but the two are declared separately.
     */
    const val SP_CONFIG_NAME = "the_one_executors_config"

    /**
     * Arguments are positional in the ExecutorSettings order cpuCoreOpt, ioMaxSize, cpuCacheSize,
     * keepAliveTime, trace, cpuPriority, ioPriority, strategy; they must stay in step with the
     * per-key defaults in both loaders.
     */
    fun defaultConfig(): ExecutorSettings {
        return ExecutorSettings(
            -1,
            128,
            128,
            15000L,
            false,
            -1,
            -1,
            -1
        )
    }

    fun saveToPrefs(context: Context) {
        // When the toggle is off or the remote read throws, the defaults are what gets stored,
        // overwriting any values saved earlier.
        val config = loadFromApollo()
        ErrorReporter.log("save to sp : $config")
        val sp: SharedPreferences = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt(KEY_CPU_CORE_OPT, config.cpuCoreOpt)
        editor.putInt(KEY_IO_MAX_SIZE, config.ioMaxSize)
        editor.putInt(KEY_CPU_CACHE_SIZE, config.cpuCacheSize)
        editor.putLong(KEY_KEEP_ALIVE_TIME, config.keepAliveTime)
        editor.putBoolean(KEY_TRACE, config.trace)
        editor.putInt(KEY_CPU_P, config.cpuPriority)
        editor.putInt(KEY_IO_P, config.ioPriority)
        editor.putInt(KEY_STRATEGY, config.strategy)
        // apply commits to memory at once and writes to disk asynchronously, so a later
        // loadFromPrefs in the same process already sees the new values.
        editor.apply()
    }

    /**
     * 从sp获取配置
     */
    fun loadFromPrefs(context: Context): ExecutorSettings {
        // Any exception, such as a ClassCastException when a key was stored with another type, is
        // logged and yields defaultConfig instead of reaching the caller.
        return try {
            val sp: SharedPreferences = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            val cpuCoreOpt = sp.getInt(KEY_CPU_CORE_OPT, -1)
            val ioMaxSize = sp.getInt(KEY_IO_MAX_SIZE, 128)
            val cpuCacheSize = sp.getInt(KEY_CPU_CACHE_SIZE, 128)
            val keepAliveTime = sp.getLong(KEY_KEEP_ALIVE_TIME, 15000L)
            val trace = sp.getBoolean(KEY_TRACE, false)
            val cpuPriority = sp.getInt(KEY_CPU_P, -1)
            val ioPriority = sp.getInt(KEY_IO_P, -1)
            val strategy = sp.getInt(KEY_STRATEGY, -1)
            ExecutorSettings(
                cpuCoreOpt,
                ioMaxSize,
                cpuCacheSize,
                keepAliveTime,
                trace,
                cpuPriority,
                ioPriority,
                strategy
            ).also {
                ErrorReporter.log("readFromSp: $it")
            }
        } catch (e: Exception) {
            ErrorReporter.logE("getConfigSP failed " + e.message)
            defaultConfig()
        }
    }

    /**
     * 从 Apollo 获取配置
     */
    fun loadFromApollo(): ExecutorSettings {
        return try {
            val key = "the_one_executors_config"
            // 开关未开启时使用默认配置
            val toggle = Apollo.getToggle(key)
            // A toggle that does not allow skips the experiment and returns defaults.
            if (!toggle.allow()) {
                defaultConfig()
            } else {
                val experiment = toggle.getExperiment()
                // trace arrives as an int: 0 maps to false and any other value, such as 1 or 2,
                // maps to true. The other parameters use the same defaults as defaultConfig.
                ExecutorSettings(
                    experiment.getParam("cpuCoreOpt", -1),
                    experiment.getParam("ioMaxSize", 128),
                    experiment.getParam("cpuCacheSize", 128),
                    experiment.getParam("keepAliveTime", 15000L),
                    (experiment.getParam("trace", 0) == 0).not(),
                    experiment.getParam("cpuPriority", -1),
                    experiment.getParam("ioPriority", -1),
                    experiment.getParam("strategy", -1)
                )
            }
        } catch (e: Exception) {
            ErrorReporter.logE("Apollo getConfig error: ${e.message}")
            defaultConfig()
        }
    }

}
