/*
 * Holds the latest network probe result and, when caching is enabled, rewrites IPv4 addresses into
 * IPv6 addresses using the NAT64 prefix from that result. NetworkProbe publishes a snapshot into
 * result. convertAll clears the per-thread trace state, then maps each address through
 * convertToIpv6, which records each converted address and the result it used in thread-locals.
 * collectDebugInfo then reads and clears those thread-locals, so it reports only conversions made
 * on the calling thread since its last convertAll. init registers a one-time config listener that
 * sets the config name and sends a report when enabled.
 */
package v60

import android.content.Context
import androidx.annotation.RequiresApi
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.peltelin.driver.util.NetUtil
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(23)
object Ipv6Cache {

    /**
     * Volatile so that a result published by the probing thread is seen by the threads that
     * convert addresses.
     */
    @Volatile
    internal var result = ProbeResult.empty()

    /**
     * Guards init so that the cache listener is registered only once, even if init is called
     * repeatedly or from several threads.
     */
    private val inited = AtomicBoolean(false)
    private val localList = ThreadLocal<MutableList<String>>()
    private val localResult = ThreadLocal<ProbeResult>()

    fun init(context: Context, apolloName: String) {
        if (inited.compareAndSet(false, true)) {
            Apollo.addCacheListener(object : OnCacheLoadedListener {
                override fun onCacheLoaded() {
                    // The listener removes itself, so the setup runs on the first cache load only.
                    Apollo.removeCacheListener(this)
                    CacheConfig.setApolloName(apolloName)
                    if (CacheConfig.isEnabled()) {
                        CacheReporter.report(context)
                    }
                }
            })
        }
    }

    fun collectDebugInfo(): List<String> {
        return if (CacheConfig.isEnabled()) {
            val packedResultAddress = localResult.get()?.ipv6Address ?: "no"
            val packedResultMessage = localResult.get()?.error ?: "no"
            val traceInfo = localList.get()?.toString() ?: "[]"

            // Both are cleared after reading, so a second call on the same thread returns "no",
            // "no" and "[]" until more conversions happen.
            localList.remove()
            localResult.remove()

            listOf(packedResultAddress, packedResultMessage, traceInfo)
        } else {
            listOf("", "", "")
        }

    }

    private fun convertToIpv6(address: InetAddress): InetAddress {
        if (!CacheConfig.isEnabled()) {
            return address
        }
        if (address is Inet6Address) {
            return address
        }
        try {
            if (result.nat64Enabled && result.nat64Prefix.length > 0) {
                // ipv4address
                val ipv4 = NetUtil.getHostAddress(address)
                val parts = ipv4?.split(".")
                // Only a four-part dotted address is mapped; anything else falls through and is
                // returned unchanged.
                if (parts?.size == 4) {
                    // nat64 prefix 0:0:0:0:0:0
                    // 按96位前缀处理，4 * 16，如果有其他位数的时候，这里的处理有问题

                    val sb = StringBuilder()
                    sb.append(result.nat64Prefix)

                    for (idx in parts.indices) {
                        // 转换成16进制
                        val nat64 = parts[idx].toInt().toString(16)
                        if (nat64.length == 1) {
                            sb.append("0")
                        }

                        // 0.0.0.0
                        // 02 00: 02 00
                        sb.append(nat64)

                        // ::
                        if (idx != parts.size - 1) {
                            if (idx % 2 == 1) {
                                sb.append(":")
                            }
                        }
                    }

                    // 转换为ipv6
                    val v6Address = InetAddress.getByName(sb.toString())

                    // Each converted address is appended to this thread's trace list, which is
                    // created on first use.
                    if (localList.get() == null) {
                        localList.set(mutableListOf())
                    }
                    localList.get()!!.add(NetUtil.getHostAddress(v6Address)!!)

                    // Keeps the first result seen on this thread since the last convertAll, even
                    // if result is replaced afterwards.
                    if (localResult.get() == null) {
                        localResult.set(result)
                    }

                    return v6Address
                }
            }
        } catch (t: Throwable) {
            // On any failure, the error is written into the currently shared result object and the
            // original address is returned.
            result.error = "map error:" + t.message

            if (localResult.get() == null) {
                localResult.set(result)
            }

            return address
        }

        return address
    }

    fun convertAll(ipAddresses: List<InetAddress>): List<InetAddress> {
        localList.remove()
        localResult.remove()

        // The output has the same order and size as the input, and addresses that are not
        // converted come back as given.
        return ipAddresses.map {
            convertToIpv6(it)
        }
    }

    /**
     * Threads that already captured the old result in localResult keep reporting it until their
     * next convertAll.
     */
    internal fun reset(){
        result = ProbeResult.empty()
    }

}
