/*
 * Posts params as a multipart form body and also appends them to the URL as a query string. The
 * request is sent on work handed to Schedulers, so buildRequest returns the built Request without
 * waiting for a response. The body is not serialized up front: OkHttp calls writeTo when it sends
 * the request, and that reads from the shared serializer.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.IoUtils
import multipart.Serializer
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink

/**
 * <p> 发送文件
 */
class PostNewFileRequestHandler : NetNewRequestHandler {

    /**
     * This one instance gives both the boundary in contentType and the serialized body that
     * writeTo copies.
     */
    val serializer = Serializer()

    /**
     * Example: url "a?x=1" with params {k=v} becomes "a?x=1&k=v". Each value is written with its
     * string form, so a null value becomes "null".
     */
    private fun appendQueryParams(url: String, params: Map<String, *>?): String {
        if (params == null || params.isEmpty()) {
            return url
        }
        val builder = StringBuilder(url)
        builder.append(if (url.indexOf("?") == -1) "?" else "&")
        for ((key, value) in params) {
            builder.append(key)
            builder.append("=")
            builder.append(value)
            builder.append("&")
        }
        // Drops the trailing '&' that the loop always leaves; this is only reached with at least
        // one entry.
        builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    override fun buildRequest(
        client: OkHttpClient,
        url: String,
        headers: Map<String, *>?,
        params: Map<String, *>?,
        callback: Callback?
    ): Request {
        val builder = Request.Builder()
        headers?.forEach {
            builder.addHeader(it.key, it.value.toString())
        }
        // When params is null, an empty map is used so that createRequestBody always gets a
        // non-null map.
        builder.post(createRequestBody(params ?: HashMap<String, Any?>()))
        builder.url(appendQueryParams(url, params))
        val request = builder.build()

        // 没有回调或异步调度失败时，改为同步执行
        val schedul = if (callback != null) {
            Schedulers.schedule {
                client.newCall(request).enqueue(callback)
            }
        } else {
            null
        }
        if (schedul == null) {
            Schedulers.schedule {
                //增加关闭防止 okhttp 的连接泄露
                if (NetMemoryOptControlApollo.isMemoryOptEnabled()) {
                    val newCall = client.newCall(request)
                    val response = newCall.execute()
                    response.close()
                } else {
                    client.newCall(request).execute()
                }

            }
        }

        // This is returned right after scheduling, so the caller gets no response through this
        // return value.
        return request

    }

    private fun createRequestBody(params: Map<String, *>): RequestBody {
        return object : RequestBody() {

            /**
             * MediaType.parse returns null if the built string does not parse.
             */
            override fun contentType(): MediaType? = MediaType.parse("multipart/form-data; boundary=" + serializer.getBoundary())

            /**
             * Params are serialized again on every call, and the finally block closes both streams
             * even if the copy throws.
             */
            override fun writeTo(sink: BufferedSink) {
                val inputStream = serializer.serialize(params)
                val outputStream = sink.outputStream()
                try {
                    IoUtils.copy(inputStream, outputStream)
                } finally {
                    Util.closeQuietly(inputStream)
                    Util.closeQuietly(outputStream)
                }
            }
        }
    }

}
