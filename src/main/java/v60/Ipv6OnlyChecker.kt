/*
 * Decides whether a link carries only IPv6 addresses: it returns false for a null link, and
 * returns false as soon as a non-IPv6 address with a host string appears.
 */
package v60

import android.net.LinkProperties
import com.peltelin.driver.util.NetUtil
import java.net.Inet6Address

object Ipv6OnlyChecker : LinkChecker {

    override fun isIpv6Only(linkProperties: LinkProperties?): Boolean {
        if (linkProperties == null) {
            return false
        }

        // Check the linkaddress
        val linkAddresses = linkProperties.linkAddresses.map { linkAddress ->
            linkAddress.address
        }

        var hasIpv6 = false
        for (inetAddress in linkAddresses) {
            // Addresses without a host string are skipped, so a link with none left reports false.
            if (NetUtil.getHostAddress(inetAddress).orEmpty().isEmpty()) {
                continue
            }

            hasIpv6 = if (inetAddress is Inet6Address) {
                true
            } else {
                return false
            }
        }

        return hasIpv6
    }

}
