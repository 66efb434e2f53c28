package com.didiglobal.lolly

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import elmenia.NetLog

// Waits, refreshes the still valid core hosts and then schedules the next round.
internal class HttpDnsManagerStartCoreHostLoopClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If apolloInfo is null or the delay is cancelled, the catch returns without scheduling
        // another round, so the loop stops for good.
        val info = try {
            // The wait is in seconds, at least 60 whatever coreHostWait says, and is scaled by 1000
            // for delay.
            val waitTime = maxOf(HttpDnsManager.apolloInfo!!.coreHostWait, 60)
            NetLog.info("manager", "core host loop wait=${waitTime}s size=${HttpDnsManager.apolloInfo!!.coreHosts.size}")
            delay(1000L * waitTime)
            // apolloInfo is read again after the delay, so a config replaced during the wait is
            // the one used for this round.
            HttpDnsManager.apolloInfo!!
        } catch (e: Throwable) {
            return
        }

        try {
            if (info.coreHosts.isNotEmpty()) {
                val records = CacheManager.loadRecords(info.coreHosts)
                // A host whose record value is null counts as valid and is fetched; only records
                // whose isValid is false are dropped.
                val hosts = records.filter { it.value?.isValid ?: true }.keys.toList()
                NetLog.info("manager", "core host loop action size=${hosts.size}")
                BufferQuery.fetch(hosts)
            }
        } catch (e: CancellationException) {
            return
        } catch (e: Throwable) {
            NetLog.info("manager", "core host loop action failed: $e")
        }
        // The next round is scheduled whether or not loading and fetching succeed, unless the
        // coroutine was cancelled.
        HttpDnsManager.startCoreHostLoop()
    }
}
