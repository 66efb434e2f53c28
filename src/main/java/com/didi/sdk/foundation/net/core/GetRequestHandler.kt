/*
 * Building and enqueueing happen in one call, and the returned Request is only a record of what
 * was sent; answers come on OkHttp's dispatcher threads.
 */
package com.didi.sdk.foundation.net.core

import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Sends a GET with the params in the query.
 */
open class GetRequestHandler : NetNewRequestHandler {
    override fun buildRequest(
        client: OkHttpClient,
        url: String,
        headers: Map<String, *>?,
        params: Map<String, *>?,
        callback: Callback?
    ): Request {
        val urlBuilder = HttpUrl.get(url).newBuilder()
        // A null value adds the name alone, unlike NetRequestClient, which sends the text null.
        params?.forEach { (key, value) -> urlBuilder.addQueryParameter(key, value?.toString()) }
        val builder = Request.Builder().url(urlBuilder.build()).get()
        headers?.forEach { (key, value) -> builder.addHeader(key, value.toString()) }
        val request = builder.build()
        val call = client.newCall(request)
        if (callback != null) {
            call.enqueue(callback)
        } else {
            // With no callback the response is still closed, giving its connection back; failures
            // are dropped.
            call.enqueue(object : Callback {
                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) = response.close()
            })
        }
        return request
    }
}
