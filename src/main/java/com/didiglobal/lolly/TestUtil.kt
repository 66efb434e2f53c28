/*
 * Writes one info line under the tag "test" with HttpDnsManager's available, inited, enable and
 * error values.
 */
package com.didiglobal.lolly

import elmenia.NetLog

/**
 * Logs whether the HTTP DNS module is usable after its start.
 */
internal object TestUtil {
    fun runTestCheck() {
        NetLog.info(
            "test",
            "dns available=${HttpDnsManager.isDnsAvailable()} inited=${HttpDnsManager.dnsInited.get()} " +
                "enable=${HttpDnsManager.dnsEnable.get()} error=${HttpDnsManager.dnsError}"
        )
    }
}
