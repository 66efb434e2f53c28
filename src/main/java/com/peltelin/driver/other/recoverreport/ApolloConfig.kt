/*
 * Both readers query the toggle on every call, so a changed configuration takes effect at the next
 * call.
 */
package com.peltelin.driver.other.recoverreport

import com.didichuxing.apollo.sdk.Apollo

/**
 * The recovery report's Apollo toggle ("driver_recover_report"): whether the serving orders are
 * kept for the report of a killed process, and how often (seconds, its "interval" parameter) the
 * last-alive time is stamped. Written from the report's calls.
 */
object ApolloConfig {
    private const val TOGGLE = "driver_recover_report"
    private const val DEFAULT_INTERVAL_SECONDS = 60

    /**
     * A null toggle counts as disabled.
     */
    fun isEnabled(): Boolean = Apollo.getToggle(TOGGLE, false)?.isAllowed == true

    /**
     * Falls back to 60 when the toggle, its experiment or the "interval" parameter is absent. The
     * value is not range-checked here; RecoverTimer raises values under 15.
     */
    fun getReportIntervalSeconds(): Int =
        Apollo.getToggle(TOGGLE, false)?.experiment?.getInt("interval", DEFAULT_INTERVAL_SECONDS)
            ?: DEFAULT_INTERVAL_SECONDS
}
