/*
 * Keeps DNS records by host in a concurrent map backed by private SharedPreferences, one JSON
 * string per host. initCache fills the map from disk and keeps the store. getRecord and
 * loadRecords read only the map. putRecords writes to both, but reaches disk only after initCache
 * has run.
 */
package com.didiglobal.lolly

import android.content.Context
import android.content.SharedPreferences
import com.didiglobal.lolly.data.DnsRecord
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * The HTTP DNS records by host, kept in memory and in the app's preferences, so that the records
 * of the last run are there at start (abandoned ones are dropped).
 */
object CacheManager {
    private const val PREFS_NAME = "lolly_dns_cache"
    private val gson = Gson()
    private val records = ConcurrentHashMap<String, DnsRecord>()

    @Volatile
    private var prefs: SharedPreferences? = null

    fun initCache(context: Context) {
        val store = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = store
        for ((host, json) in store.all) {
            val record = try {
                // A stored value that is not a string, or is not valid JSON, is skipped; it does
                // not stop the rest of the load.
                gson.fromJson(json as? String, DnsRecord::class.java)
            } catch (e: Exception) {
                null
            }
            if (record != null && !record.isForceAbandon) {
                // putIfAbsent lets a record put in memory before this load win over the older disk
                // copy. Abandoned entries are left on disk and never enter the map.
                records.putIfAbsent(host, record)
            }
        }
    }

    fun getRecord(host: String): DnsRecord? = records[host]

    fun loadRecords(hosts: List<String>): Map<String, DnsRecord?> = hosts.associateWith { records[it] }

    fun putRecords(list: List<DnsRecord>) {
        val editor = prefs?.edit()
        for (record in list) {
            records[record.host] = record
            editor?.putString(record.host, gson.toJson(record))
        }
        // Before initCache the editor is null, so these records live in memory only.
        editor?.apply()
    }
}
