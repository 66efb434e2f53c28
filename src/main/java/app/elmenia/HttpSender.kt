/*
 * Resolves a batch of host names in one HTTP DNS request and hands the valid records to a
 * callback. It builds the request URL and client from HttpDnsManager's config, posts the hosts as
 * a form field, and enqueues the call asynchronously, so the callback runs later on the HTTP
 * client's callback thread. Every failure path (network error, non-200 status, nonzero body
 * status, or any exception while parsing) passes an empty list.
 */
package app.elmenia

import com.didiglobal.lolly.HttpDnsManager
import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.data.DnsResponse
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object HttpSender {
    const val tag = "HttpSender"

    /**
     * 批量 DNS
     */
    @JvmStatic
    fun resolveHosts(list: Set<String>, dnsCallback: (List<DnsRecord>) -> Unit) {
        // An empty set is answered right away with an empty list, so no request is sent.
        if (list.isEmpty()) {
            dnsCallback.invoke(ArrayList())
            return
        }
        val requestUrl = StringBuilder()
            .append(HttpDnsManager.getConfig()!!.baseUrl)
            .append("?v=1.0.0")
            .append("&ipv6=").append("1")
            .append("&uid=").append(
                HttpDnsManager.getConfig()!!.uid.let { if (it.isNotEmpty()) it else null })
            .toString()
        // The hosts go in the POST body as one space-separated field, for example "a.com b.com".
        val builder = FormBody.Builder()
        builder.add("hosts", list.joinToString(" "))
        val request = Request.Builder()
            .url(requestUrl)
            .post(builder.build())
            .cacheControl(CacheControl.FORCE_NETWORK) /*不读缓存*/
            .build()
        HttpDnsManager.getConfig()!!.httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                HttpLogger.log(tag, "onFailure", e)
                dnsCallback.invoke(ArrayList())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // Only HTTP 200 is parsed; any other code is treated as no records.
                    if (response.code() == 200) {
                        val dnsResponse: DnsResponse =
                            JsonUtils.gson.fromJson(response.body()?.string(), DnsResponse::class.java)
                        // Keeps only records with a non-empty host and a positive ttl, and sets a
                        // null or empty ips to a new empty list on that record. For example, [a
                        // ttl 60 ips null, empty-host ttl 60, b ttl 0] yields only a, with ips [].
                        val validRecords = dnsResponse.records?.let { records ->
                            ArrayList<DnsRecord>().apply {
                                for (record in records) {
                                    if (record.host.isNotEmpty() && record.ttl > 0) {
                                        add(record.also {
                                            if (it.ips.isNullOrEmpty()) {
                                                // ips如果为空则转成空列表
                                                it.ips = ArrayList()
                                            }
                                        })
                                    }
                                }
                            }
                        }
                        // A body status other than 0 discards even the valid records.
                        if (dnsResponse.status == 0) {
                            dnsCallback.invoke(validRecords ?: ArrayList())
                        } else {
                            dnsCallback.invoke(ArrayList())
                        }
                    } else {
                        dnsCallback.invoke(ArrayList())
                    }
                } catch (e: Exception) {
                    HttpLogger.log(tag, "onResponse error", e)
                    dnsCallback.invoke(ArrayList())
                }
            }
        })
    }
}
