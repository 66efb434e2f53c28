/*
 * Answers DNS lookups from a cache of DNS records and controls when those lookups are available.
 * init sets up only once. It queues a config update on a single background thread and queues the
 * same update again whenever Apollo reports a cache load or a toggle change. The first enabled
 * config that is accepted starts ElmeNia, the cache and prefetch, and after 10 seconds the
 * core-host refresh loop. query fills a request's addresses, code and message from its cached
 * record. Any failure on the DNS thread sets dnsError, which makes isDnsAvailable false and stops
 * further config updates.
 */
package com.didiglobal.lolly

import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.Executors
import elmenia.NetLog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener
import com.didiglobal.lolly.data.DnsRecord
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import elmenia.NetLogger
import elmenia.ElmeNia

private const val tag = "manager"
/**
 * A single thread runs the submitted tasks one at a time in the order they arrive, so config
 * updates never overlap.
 */
private val dnsExecutor by lazy {
    Executors.newSingleThreadExecutor()
}

internal fun submitDnsTask(run: () -> Unit) {
    dnsExecutor.submit(Runnable {
        try {
            run()
        } catch (t: Throwable) {
            // Setting dnsError turns off isDnsAvailable and makes updateApolloInfo return early.
            HttpDnsManager.dnsError = true
            // Reporting is wrapped in its own try so that a failure while logging or tracking
            // cannot escape the task.
            try {
                NetLog.error(tag, "thread error", t)
                val map = hashMapOf<String, Any?>(
                    "thread_error" to t.message,
                    "after_init" to System.currentTimeMillis() - HttpDnsManager.initTime
                )
                Omega.trackEvent("tech_lolly_dns_thread_error", map)
            } catch (th: Throwable) {
            }
        }
    })
}

object HttpDnsManager {

    var dnsError : Boolean = false
    internal var config: HttpDnsConfig? = null

    /** The settings given at init, null before. */
    fun getConfig(): HttpDnsConfig? = config
    val dnsInited = AtomicBoolean()
    var dnsEnable = AtomicBoolean(true)
        private set

    internal var apolloInfo : ApolloInfo? = null
    var initTime: Long = 0

    fun isDnsAvailable(): Boolean {
        return dnsInited.get() && dnsEnable.get() && !dnsError
    }

    internal fun init(context: Context, config: HttpDnsConfig) {
        // Only the caller that flips dnsInited from false to true runs setup; later calls go
        // straight to the test check.
        if (dnsInited.compareAndSet(false, true)) {
            initTime = System.currentTimeMillis()
            HttpDnsManager.config = config
            // Each call queues a fresh update on the DNS thread, so the first run and the
            // listener-triggered runs happen one after another.
            val block: () -> Unit = {
                submitDnsTask { updateApolloInfo(context, config) }
            }
            // init
            block.invoke()
            // 监听cache
            Apollo.addCacheListener(object : OnCacheLoadedListener {
                override fun onCacheLoaded() {
                    NetLogger.info("manager", "Apollo changed--cache")
                    block.invoke()
                }
            })
            // 监听开关
            Apollo.addToggleListener(object : OnToggleStateChangeListener {
                override fun onStateChanged() {
                    NetLogger.info("manager", "Apollo changed--toggle")
                    block.invoke()
                }
            })
        }
        // Runs on every init call, not only the first one.
        TestUtil.runTestCheck()
    }

    internal fun startCoreHostLoop() {
        GlobalScope.launch(block = HttpDnsManagerStartCoreHostLoopClosure())
    }

    /**
     * Checks run in order and the first match wins. For example, a record with one non-empty IP
     * that is soft-expired but not expired gets that address and the message "!Expired".
     */
    fun query(req: DnsRequest) {
        val host = req.host
        try {
            if (host.isEmpty()) {
                req.setCode(Code.HostIsEmpty)
            } else {
                when {
                    ElmeNia.isIpv4(host) -> req.setCode(Code.HostIsIpv4)
                    ElmeNia.isIpv6(host) -> req.setCode(Code.HostLikeIpv6)
                }
            }
            // BufferQuery.finish still runs on this early return because it sits in finally.
            if (!req.needLookup()) {
                return
            }
            val record = CacheManager.getRecord(host)
            if (record == null) {
                req.setCode(Code.NoDnsRecord)
            } else if (resolveAddresses(record, req)) {
                req.setCode(Code.IpsIsEmpty)
            } else if (!record.isSoftExpired) {
                req.setMessage("!SoftExpired")
            } else if (!record.isExpired) {
                req.setMessage("!Expired")
            } else if (record.isForceAbandon) {
                req.setCode(Code.NeedForceAbandon)
            } else if (apolloInfo!!.isExtendTtl) {
                req.setMessage("extendTTL")
            } else {
                req.setCode(Code.NotExtendTTL)
            }
        } catch (e: Throwable) {
            req.setCode(Code.ThrowError)
        } finally {
            BufferQuery.finish(host)
        }
    }

    private fun resolveAddresses(record: DnsRecord, req: DnsRequest): Boolean {
        req.record = record
        // 更新IP
        val ipList = record.getIpRecords()
            .filter { it.getIp().isNotEmpty() }
            .map { InetAddress.getByName(it.getIp()) }
            .toList()
        req.setAddresses(ipList)
        return req.getAddresses().isEmpty()
    }

    private fun updateApolloInfo(context: Context, config: HttpDnsConfig) {
        if (dnsError) {
            return
        }
        val info = ApolloInfo.fromConfig(config)
        NetLogger.info("manager", "dns apollo info $info")
        dnsEnable.set(info.isEnabled)
        if (!dnsEnable.get()) {
            NetLogger.warn("manager", "dnsEnable=false")
            return
        }
        val old = apolloInfo
        // A disabled config returns above before apolloInfo is stored, so firstRun stays true
        // until an enabled config is accepted.
        val firstRun : Boolean = (old == null)
        // A config that isSame judges equal to the stored one is ignored, so BufferQuery is not
        // updated again.
        if (!firstRun && ApolloInfo.isSame(old!!, info)) {
            NetLogger.info("manager", "dns apollo info set fail: same to old")
            return
        }
        apolloInfo = info
        NetLogger.info("manager", "dns apollo info set succeed firstRun=$firstRun")
        BufferQuery.update(info.domains, info.ips)
        // ElmeNia, the cache, the core-host loop and prefetch start only the first time an
        // enabled config is accepted.
        if (firstRun) {
            ElmeNia.init(context)
            //cacheInit
            CacheManager.initCache(context)
            //轮询coreHost
            Handler(Looper.getMainLooper()).postDelayed({ startCoreHostLoop() }, 1000 * 10)
            //预热
            BufferQuery.prefetch(info.prefetchHosts.toList(), true)
        }
    }
}
