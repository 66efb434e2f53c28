/*
 * Names the reason a DNS query stopped before giving cached addresses; DnsRequest holds one.
 */
package com.didiglobal.lolly

/**
 * Why a DNS query gave no addresses from the HTTP DNS cache.
 */
enum class Code {
    HostIsEmpty,
    HostIsIpv4,
    HostLikeIpv6,
    NoDnsRecord,
    IpsIsEmpty,
    NeedForceAbandon,
    NotExtendTTL,
    ThrowError
}
