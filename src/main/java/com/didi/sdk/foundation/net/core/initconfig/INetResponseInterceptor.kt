/*
 * Hooks that let an implementation replace an OkHttp response or an HttpResponse, with null
 * allowed in and out.
 */
package com.didi.sdk.foundation.net.core.initconfig

import com.didichuxing.foundation.net.rpc.http.HttpResponse
import okhttp3.Call
import okhttp3.Response

interface INetResponseInterceptor {

    fun intercept(call: Call, response: Response?): Response?

    fun transformResponse(response: HttpResponse?) : HttpResponse?

}
