/*
 * Adapts the results of two HTTP stacks, the HttpRpc client and OkHttp, into calls on a
 * NetRequestCallback. A successful response is cached in the manager's kvStorage and passed to the
 * init callback's interceptor. Its body is then parsed into T, and the result goes to
 * callbackSuccess. An unsuccessful or missing response, or a parse error, becomes a
 * BaseNetResponse carrying the localized network-error string and goes to callbackFail. Both
 * delivery methods notify the requestObserver first, then invoke the callback on the main thread
 * or the current thread according to callbackThread.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.net.core.NetRequestClient
import com.didi.sdk.foundation.net.json.GsonDeserializer
import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.foundation.net.util.NetParserExceptionManager
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.ByteArrayDeserializer
import com.didichuxing.foundation.io.StringDeserializer
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.didichuxing.foundation.util.TypeResolver
import java.io.IOException
import kotlin.jvm.JvmStatic

/**
 * callback may be null, in which case the body is never parsed and no result is delivered.
 */
class CommonRequestCallback<T> @JvmOverloads constructor(
    private val callback: NetRequestCallback<T>? = null,
    private val callbackThread: ThreadType,
    private val bizSequenceId: String? = null,
    private val requestObserver: NetRequestObserver? = null
) : NetRequestClient.Callback() {

    companion object {

        /**
         * The JVM annotations give Java callers a static factory with overloads for the trailing
         * optional arguments.
         */
        @JvmOverloads
        @JvmStatic
        fun <T> create(
            callback: NetRequestCallback<T>?,
            callbackThread: ThreadType,
            bizSequenceId: String? = null,
            requestObserver: NetRequestObserver? = null
        ): CommonRequestCallback<T> {
            return CommonRequestCallback(callback, callbackThread, bizSequenceId, requestObserver)
        }

        private const val LOG_PREFIX = "CommonRequestCallback -> "
    }

    private fun callbackFail(response: BaseNetResponse) {
        // The observer is notified on the current thread before delivery, even when the callback
        // itself is posted to the main thread.
        requestObserver?.onFinished()

        if (callbackThread == ThreadType.MAIN) {
            Schedulers.mainThread { callback?.onReceiveError(bizSequenceId, response) }
        } else {
            callback?.onReceiveError(bizSequenceId, response)
        }
    }

    private fun callbackSuccess(data: T?) {
        requestObserver?.onFinished()

        if (callbackThread == ThreadType.MAIN) {
            Schedulers.mainThread { callback?.onReceiveResponse(bizSequenceId, data) }
        } else {
            callback?.onReceiveResponse(bizSequenceId, data)
        }
    }

    override fun onFailure(request: HttpRpcRequest?, e: IOException?) {
        // The IOException is not inspected, so every transport failure yields the same generic
        // message, and the message is null when appContext is null.
        callbackFail(BaseNetResponse(NetSpiDepsApi.appContext?.getString(R.string.driver_sdk_local_err_network)))
    }

    override fun onSuccess(response: HttpRpcResponse?) {
        if (response == null || !response.isSuccessful) {
            // The entity is closed here only when the memory option is on, because the body will
            // not be read on this path.
            if (NetMemoryOptControlApollo.isMemoryOptEnabled() && response != null) {
                response.entity?.close()
            }
            // Unsuccessful responses reuse the transport-failure path, so callers cannot tell an
            // HTTP error from a lost connection.
            onFailure(response?.request, null)
            return
        }

        // Caching happens before the interceptor transforms the response and before the body is
        // parsed.
        NetRequestManager.getInstance().kvStorage.cacheResponse(response)

        val initCallBack = NetRequestManager.getInstance().initCallBack
        initCallBack?.interceptor?.transformResponse(response)

        handleSuccessResponse(response)
    }

    // Lets the init callback react to common business error codes on the main thread.
    private fun handleCommonBiz(response: BaseNetResponse) {
        NetRequestManager.getInstance().initCallBack?.let {
            if (it.isCommonBizError(response.errno)) {
                Schedulers.mainThread { NetRequestManager.getInstance().initCallBack?.onCommonBizError() }
            }
        }
    }

    private fun parseResponse(response: HttpRpcResponse): T? {
        val inputStream = response.entity.content
        // The type argument T is resolved from the callback's own NetRequestCallback declaration,
        // so a callback whose T cannot be resolved from its class will not parse correctly.
        val type = CallbackTypes.resolve(callback, NetRequestCallback::class.java)
        val rawType = TypeResolver.getRawType(type)
        // A callback typed as ByteArray receives the raw body bytes.
        if (rawType.isArray && rawType.componentType == Byte::class.java) {
            return ByteArrayDeserializer().deserialize(inputStream) as T?
        } else if (rawType.isAssignableFrom(String::class.java)) {
            return StringDeserializer().deserialize(inputStream) as T?
        }

        // Any other type is parsed as JSON with Gson against the full generic type, for example
        // List<Foo>.
        val deserializer = GsonDeserializer<T>(type)
        return deserializer.deserialize(inputStream)
    }

    private fun handleSuccessResponse(response: HttpRpcResponse) {
        if (callback != null) {
            // runCatching turns any exception thrown while reading or parsing into the failure
            // branch rather than letting it escape the network callback.
            val result = runCatching { parseResponse(response) }
            result.onSuccess {
                callbackSuccess(it)

                // The common business-error check runs after success delivery, so the callback
                // always sees the parsed data first.
                if (it is BaseNetResponse) {
                    handleCommonBiz(it)
                }
            }
            result.onFailure { e: Throwable ->
                NetParserExceptionManager.reportParseException(
                    response.request?.url,
                    response.request?.getHeader("didi-header-rid")
                        ?: response.getHeader("didi-header-rid"),
                    e
                )
                NetSpiDepsApi.logError(
                    LOG_PREFIX + " failed to parse response -> " + " apiName: " + response.request.url,
                    e
                )
                // A parse failure is reported to the caller with the same network-error message as
                // a transport failure.
                callbackFail(BaseNetResponse(NetSpiDepsApi.appContext?.getString(R.string.driver_sdk_local_err_network)))
            }
        } else {
            // Without a callback, the observer is notified and the entity is closed only when the
            // memory option is on.
            if (NetMemoryOptControlApollo.isMemoryOptEnabled()) {
                requestObserver?.onFinished()
                response.entity?.close()
            }
        }
    }

    private fun handleOkHttpResponse(response: okhttp3.Response) {
        if (callback != null) {
            // This mirrors handleSuccessResponse for OkHttp responses, with the same ordering of
            // success delivery followed by the business-error check.
            val result = runCatching { parseOkHttpResponse(response) }
            result.onSuccess {
                callbackSuccess(it)
                if (it is BaseNetResponse) {
                    handleCommonBiz(it)
                }
            }
            result.onFailure { e: Throwable ->
                NetParserExceptionManager.reportParseException(
                    response.request()?.url()?.toString(),
                    response.request()?.header("didi-header-rid")
                        ?: response.header("didi-header-rid"),
                    e
                )
                NetSpiDepsApi.logError(
                    LOG_PREFIX + " failed to parse response -> " + " apiName: " + response.request().url(),
                    e
                )
                callbackFail(BaseNetResponse(NetSpiDepsApi.appContext?.getString(R.string.driver_sdk_local_err_network)))
            }
        } else {
            // With no callback the body is never read, so when the memory option is on the
            // response is closed here to release the connection.
            if (NetMemoryOptControlApollo.isMemoryOptEnabled()) {
                requestObserver?.onFinished()
                response.close()
            }
        }
    }

    private fun parseOkHttpResponse(response: okhttp3.Response): T? {
        // A response with no body yields null, which is delivered as a success with null data
        // rather than as an error.
        val inputStream = response.body()?.byteStream() ?: return null
        val type = CallbackTypes.resolve(callback, NetRequestCallback::class.java)
        val rawType = TypeResolver.getRawType(type)
        if (rawType.isArray && rawType.componentType == Byte::class.java) {
            return ByteArrayDeserializer().deserialize(inputStream) as T?
        } else if (rawType.isAssignableFrom(String::class.java)) {
            return StringDeserializer().deserialize(inputStream) as T?
        }

        val deserializer = GsonDeserializer<T>(type)
        return deserializer.deserialize(inputStream)
    }

    // ============= OkHttp 兼容方法开始 =============

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response?) {
        if (response == null || !response.isSuccessful) {
            if (NetMemoryOptControlApollo.isMemoryOptEnabled() && response != null) {
                response.close()
            }
            // The call is passed instead of an exception, and this lands in the OkHttp onFailure,
            // which sends the same network-error response.
            onFailure(call, null)
            return
        }

        NetRequestManager.getInstance().kvStorage.cacheResponse(response)

        val initCallBack = NetRequestManager.getInstance().initCallBack
        // On the OkHttp path the interceptor receives both the call and the response via
        // intercept, rather than transformResponse.
        initCallBack?.interceptor?.intercept(call, response)

        handleOkHttpResponse(response)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException?) {
        callbackFail(BaseNetResponse(NetSpiDepsApi.appContext?.getString(R.string.driver_sdk_local_err_network)))
    }
    // ============= OkHttp 兼容方法结束 =============

}
