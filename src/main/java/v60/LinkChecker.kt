/*
 * Contract for one check on a link's properties; null is accepted.
 */
package v60

import android.net.LinkProperties

/**
 * Tells from a network link's properties whether the link has IPv6 addresses only.
 */
interface LinkChecker {
    fun isIpv6Only(linkProperties: LinkProperties?): Boolean
}
