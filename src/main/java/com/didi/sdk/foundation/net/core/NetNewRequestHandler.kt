/*
 * Implementations build and enqueue at once, so the returned Request is already queued; a null
 * callback is allowed, as GetRequestHandler shows.
 */
package com.didi.sdk.foundation.net.core

import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Builds one kind of request of the new client and sends it on the client.
 */
interface NetNewRequestHandler {
    fun buildRequest(
        client: OkHttpClient,
        url: String,
        headers: Map<String, *>?,
        params: Map<String, *>?,
        callback: Callback?
    ): Request
}
