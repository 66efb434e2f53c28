/*
 * Keeps a process-wide registry of named IThreadDispatcher instances guarded by one read-write
 * lock. getOrCreateDispatcher returns the entry for a name or creates a DLocationThreadDispatcher
 * under the write lock, so concurrent callers share one instance. stopAll stops and removes every
 * entry, so later lookups create fresh dispatchers.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

object DLocationThreadDispatcherManager {
    /**
     * It is public because the public inline function reads it, and that body is inlined at call
     * sites.
     */
    val lock = ReentrantReadWriteLock()
    private val dispatchers: MutableMap<String, IThreadDispatcher> = mutableMapOf()

    /**
     * 获取线程分发器，若无则自动创建新的
     */
    inline fun <reified T : IThreadDispatcher> getOrCreateDispatcher(name: String): T {
        var dispatcher: IThreadDispatcher? = null
        // The write-lock holder may also take the read lock and re-enter the write lock, so the
        // nested getDispatcher and createDispatcher calls do not deadlock.
        lock.writeLock().withLock {
            // If an entry exists but is not a T, a new DLocationThreadDispatcher replaces it in
            // the map.
            dispatcher = getDispatcher(name) as? T ?: createDispatcher(name) as T
        }
        return dispatcher as T
    }

    /**
     * 获取线程分发器
     */
    fun getDispatcher(name: String): IThreadDispatcher? {
        lock.read {
            return dispatchers[name]
        }
    }

    /**
     * 创建线程分发器
     */
    fun createDispatcher(name: String): IThreadDispatcher {
        lock.writeLock().withLock {
            val dispatcher = DLocationThreadDispatcher(name)
            dispatchers[name] = dispatcher
            return dispatcher
        }
    }

    /**
     * 停运所有线程调度器
     */
    fun stopAll() {
        lock.writeLock().withLock {
            dispatchers.forEach {
                it.value.stop()
            }
            dispatchers.clear()
        }
    }
}
