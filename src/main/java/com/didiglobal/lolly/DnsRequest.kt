/*
 * Carries one host through a lookup. A step either sets a Code, which ends the lookup because
 * needLookup then turns false, or fills record and addresses. addresses starts as an empty list,
 * never null, so callers can read it without a check.
 */
package com.didiglobal.lolly

import com.didiglobal.lolly.data.DnsRecord
import java.net.InetAddress

/**
 * One DNS query of the HTTP DNS module: the host asked for, and what the query found (the record
 * and its addresses) or why it found none (the code), with a note on the record's state.
 */
class DnsRequest(val host: String) {
    var record: DnsRecord? = null
    private var code: Code? = null
    private var message: String? = null
    private var addresses: List<InetAddress> = emptyList()

    fun setCode(code: Code) {
        this.code = code
    }

    fun getCode(): Code? = code

    fun setMessage(message: String) {
        this.message = message
    }

    fun getMessage(): String? = message

    fun setAddresses(addresses: List<InetAddress>) {
        this.addresses = addresses
    }

    fun getAddresses(): List<InetAddress> = addresses

    /** A query goes on to the cache until a code says why it cannot be answered. */
    fun needLookup(): Boolean = code == null
}
