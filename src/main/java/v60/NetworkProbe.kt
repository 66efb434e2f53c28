/*
 * Probes a link in stages and publishes a snapshot of the outcome to Ipv6Cache from the finally
 * block, even on an early return or an exception. If an enabled IPv6-only check or IPv4 check
 * fails, the probe stops before NAT64 detection, and the NAT64 fields stay as a fresh ProbeResult
 * has them.
 */
package v60

import android.net.LinkProperties
import com.didiglobal.teemo.ipstack.Nat64PrefixUtil

object NetworkProbe {

    fun probe(linkProperties: LinkProperties?) {
        val result = ProbeResult()
        try {
            if (CacheConfig.isIpv6ProbeEnabled()) {
                result.ipv6Only = Ipv6OnlyChecker.isIpv6Only(linkProperties)
                if (!result.ipv6Only) {
                    return
                }
            }
            if (CacheConfig.isIpv4ProbeEnabled()) {
                result.ipv4Result = LinkAddressFinder.find(linkProperties)
                if (!result.ipv4Result) {
                    return
                }
            }
            val nat64PrefixUtil = Nat64PrefixUtil()
            result.nat64Enabled = nat64PrefixUtil.detect(linkProperties)
            // Detection still runs when NAT64 probing is disabled, so the prefix and error message
            // are recorded while mapping stays off.
            if (!CacheConfig.isNat64ProbeEnabled()) {
                result.nat64Enabled = false
            }
            result.nat64Prefix = nat64PrefixUtil.getPrefix()
            result.error = nat64PrefixUtil.getErrorMessage()
        } catch (sp: Throwable) {
            result.error = sp.message ?: ""
        } finally {
            Ipv6Cache.result = result.snapshot()
        }
    }
}
