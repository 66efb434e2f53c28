/*
 * Holds the context the network library reads, plus two checks on host strings; context stays null
 * until init runs.
 */
package elmenia

import android.content.Context

/**
 * The network library's entry: the application context it works in and its address checks.
 */
object ElmeNia {
    private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")

    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context) {
        // Only the application context is kept, so an Activity passed in is not held after it
        // ends.
        this.context = context.applicationContext
    }

    /** A dotted IPv4 literal such as 10.0.0.1. */
    fun isIpv4(host: String): Boolean = IPV4.matches(host)

    /** A host that looks like an IPv6 literal: only hex digits, colons and dots, with a colon. */
    fun isIpv6(host: String): Boolean =
        host.contains(':') && host.trim('[', ']').all { it.isDigit() || it in 'a'..'f' || it in 'A'..'F' || it == ':' || it == '.' }
}
