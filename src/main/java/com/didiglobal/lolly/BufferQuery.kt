/*
 * Batches HTTP DNS lookups. prefetch and finish pick hosts that lack a fresh record; fetch keeps
 * those in the served domains, runs the request inside submitDnsTask and puts the records into
 * CacheManager. update swaps the domain set and server addresses as whole objects, and the pending
 * set is shared under its own lock between callers and the delayed flush.
 */
package com.didiglobal.lolly

import android.os.Handler
import android.os.Looper
import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.data.DnsResponse
import com.google.gson.Gson
import elmenia.NetLog
import okhttp3.CacheControl
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request
import java.net.UnknownHostException

/**
 * Fetches hosts' records from the HTTP DNS server into the cache. Hosts whose query found no
 * fresh record are buffered for half a second and fetched together. Only the hosts named in the
 * settings' domains are fetched; when the server's own name does not resolve, its addresses from
 * the settings are tried in turn.
 */
internal object BufferQuery {
    private const val tag = "buffer"
    private const val BUFFER_DELAY_MS = 500L
    private val gson = Gson()
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Insertion-ordered and free of duplicates, so a host finished twice in one window is fetched
     * once; always guarded by synchronizing on itself.
     */
    private val pending = LinkedHashSet<String>()

    @Volatile
    private var domains: Set<String> = emptySet()

    @Volatile
    private var serverIps: List<String> = emptyList()

    fun update(domains: List<String>, ips: List<String>) {
        this.domains = domains.toSet()
        this.serverIps = ips
    }

    /** Fetches the hosts whose record is missing or soft-expired, or all of them when forced. */
    fun prefetch(hosts: List<String>, force: Boolean) {
        // A null record compares unequal to false, so a missing host is fetched, and so is a
        // soft-expired one; only a fresh record is skipped unless force is set.
        val todo = hosts.filter { force || CacheManager.getRecord(it)?.isSoftExpired != false }
        if (todo.isNotEmpty()) {
            fetch(todo)
        }
    }

    fun fetch(hosts: List<String>) {
        // Hosts outside the domains are dropped and duplicates removed; when none remain, nothing
        // is submitted.
        val served = hosts.filter { it in domains }.distinct()
        if (served.isEmpty()) {
            return
        }
        submitDnsTask {
            val records = resolve(served)
            NetLog.info(tag, "fetch ${served.size} hosts, got ${records.size} records")
            if (records.isNotEmpty()) {
                CacheManager.putRecords(records)
            }
        }
    }

    /** A query of the host ended: a host without a fresh record is queued for the next fetch. */
    fun finish(host: String) {
        if (host !in domains || CacheManager.getRecord(host)?.isSoftExpired == false) {
            return
        }
        val first: Boolean
        synchronized(pending) {
            first = pending.isEmpty()
            pending.add(host)
        }
        // Only the call that found the set empty posts a flush. finish(a) at 0 ms schedules it for
        // 500 ms, finish(b) at 200 ms only adds its host, and the flush fetches both.
        if (first) {
            handler.postDelayed({ flush() }, BUFFER_DELAY_MS)
        }
    }

    private fun flush() {
        val hosts = synchronized(pending) {
            // Copying and clearing under one lock means a host added right after starts a new
            // window with its own flush.
            pending.toList().also { pending.clear() }
        }
        fetch(hosts)
    }

    private fun resolve(hosts: List<String>): List<DnsRecord> {
        val config = HttpDnsManager.config ?: return emptyList()
        val base = HttpUrl.parse(config.baseUrl) ?: return emptyList()
        // The base URL is tried first, then the same URL with its host replaced by each server
        // address; two addresses give up to three attempts.
        val urls = listOf(base) + serverIps.mapNotNull { base.newBuilder().host(it).build() }
        for (url in urls) {
            try {
                // The first URL that answers wins, even with an empty list. Only
                // UnknownHostException moves on to the next URL; any other failure propagates out
                // of resolve.
                return request(config, url, hosts)
            } catch (e: UnknownHostException) {
                NetLog.warn(tag, "server ${url.host()} does not resolve")
            }
        }
        return emptyList()
    }

    private fun request(config: HttpDnsConfig, base: HttpUrl, hosts: List<String>): List<DnsRecord> {
        val url = base.newBuilder()
            .addQueryParameter("v", "1.0.0")
            .addQueryParameter("ipv6", "1")
            .addQueryParameter("uid", config.uid)
            .build()
        val request = Request.Builder()
            .url(url)
            .post(FormBody.Builder().add("hosts", hosts.joinToString(" ")).build())
            .cacheControl(CacheControl.FORCE_NETWORK)
            .build()
        config.httpClient.newCall(request).execute().use { response ->
            if (response.code() != 200) {
                return emptyList()
            }
            // A null or empty body makes Gson return null, which the next check turns into an
            // empty list.
            val answer = gson.fromJson(response.body()?.string(), DnsResponse::class.java)
            if (answer == null || answer.status != 0) {
                return emptyList()
            }
            // Records with an empty host or a ttl of 0 or less are dropped; the rest get a
            // non-null ips list and are stamped with the time they arrived.
            return answer.records.orEmpty().filter { it.host.isNotEmpty() && it.ttl > 0 }.onEach {
                if (it.ips == null) {
                    it.ips = ArrayList()
                }
                it.fetchTime = System.currentTimeMillis()
            }
        }
    }
}
