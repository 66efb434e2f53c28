package executor.config

/**
 * The shared executors' settings as ExecutorConfig reads, stores and logs them: CPU core option,
 * IO pool size, CPU queue size, keep-alive time in milliseconds, tracing, the CPU and IO thread
 * priorities and the strategy (-1: not set).
 */
data class ExecutorSettings(
    val cpuCoreOpt: Int,
    val ioMaxSize: Int,
    val cpuCacheSize: Int,
    val keepAliveTime: Long,
    val trace: Boolean,
    val cpuPriority: Int,
    val ioPriority: Int,
    val strategy: Int
)
