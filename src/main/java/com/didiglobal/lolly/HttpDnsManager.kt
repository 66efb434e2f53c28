package com.didiglobal.lolly

import com.didichuxing.omega.sdk.Omega
import java.util.concurrent.Executors
import elmenia.NetLog

private const val tag = "manager"
/**
 * A single thread, so DNS tasks run one at a time in submission order and a long task delays the
 * ones queued after it.
 */
private val dnsExecutor by lazy {
    Executors.newSingleThreadExecutor()
}

internal fun submitDnsTask(run: () -> Unit) {
    dnsExecutor.submit(Runnable {
        try {
            run()
        } catch (t: Throwable) {
            // The flag is set before logging, so it is recorded even if logging or tracking fails.
            HttpDnsManager.dnsError = true
            // Reporting failures are swallowed so nothing escapes to the executor thread.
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
