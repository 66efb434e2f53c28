/*
 * Snapshot of the HTTP DNS switch. fromConfig reads the toggle named by the config once and copies
 * its values into an immutable data class, so comparing two snapshots shows whether the switch
 * changed.
 */
package com.didiglobal.lolly

import com.didichuxing.apollo.sdk.Apollo

/**
 * The HTTP DNS settings from the remote switch named in the config: whether the module is on, the
 * hosts it resolves (domains), its server's addresses (ips), the hosts fetched at start
 * (prefetchHosts), the hosts refreshed in a loop every coreHostWait seconds (coreHosts), and
 * whether an expired record may still be used (isExtendTtl). List values are comma-separated.
 */
internal data class ApolloInfo(
    val isEnabled: Boolean,
    val domains: List<String>,
    val ips: List<String>,
    val prefetchHosts: List<String>,
    val coreHosts: List<String>,
    val coreHostWait: Int,
    val isExtendTtl: Boolean
) {
    companion object {
        fun fromConfig(config: HttpDnsConfig): ApolloInfo {
            val toggle = Apollo.getToggle(config.apolloName)
            val experiment = toggle.experiment
            // Splits on commas, trims and drops blanks, so " a.com, ,b.com " gives [a.com, b.com]
            // and a missing key gives an empty list.
            fun list(key: String): List<String> = experiment.getValue(key, "")
                .split(',').map { it.trim() }.filter { it.isNotEmpty() }
            // A missing core_host_wait gives 60 seconds, and only an extend_ttl of exactly 1 turns
            // it on.
            return ApolloInfo(
                isEnabled = toggle.allow(),
                domains = list("domains"),
                ips = list("ips"),
                prefetchHosts = list("prefetch_hosts"),
                coreHosts = list("core_hosts"),
                coreHostWait = experiment.getValue("core_host_wait", 60),
                isExtendTtl = experiment.getValue("extend_ttl", 0) == 1
            )
        }

        /**
         * Data-class equality compares all seven fields, list order included, so the same hosts in
         * a different order count as a change.
         */
        fun isSame(old: ApolloInfo, new: ApolloInfo): Boolean = old == new
    }
}
