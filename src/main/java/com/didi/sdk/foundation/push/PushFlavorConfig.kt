/*
 * Merges extra push-config parameters into request maps and requests a push login ticket from the
 * passport service, reporting the result through a connection-state callback. pushLogin resets a
 * retry counter and starts requestPushLogin, which sends a request only when push config marks
 * login as available. The counter lives in the companion object, so every caller shares it.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.google.gson.Gson
import push.PushConfigProvider

class PushFlavorConfig {

    companion object {

        /**
         * Shared by all callers and reset by pushLogin, so each login starts with the full retry
         * allowance.
         */
        private var retryCount = 0
        private const val RETRY_ERROR_CODE = 50000
        private const val MAX_RETRY = 1

        /**
         * 把推送配置里的额外参数合并到请求参数中
         */
        @JvmStatic
        fun appendPushParams(params:MutableMap<String, Any?>):MutableMap<String, Any?> {
            // If bundle params or extra is null, the map is returned unchanged; otherwise putAll
            // lets pushed values overwrite existing keys, and the same map passed in is returned.
            val pushParams = PushConfigProvider.getInstance().bundleParams
                    ?.extra?.params
            if (pushParams != null && pushParams.isNotEmpty()) {
                params.putAll(pushParams)
            }
            return params
        }

        @JvmStatic
        fun pushLogin(callback: PushConnStateListener.Callback?) {
            // The reset must come before the request, or retries from an earlier login would use
            // up this login's allowance.
            retryCount = 0
            requestPushLogin(callback)
        }

        // 请求推送票据，服务端返回 RETRY_ERROR_CODE 时最多重试 MAX_RETRY 次
        private fun requestPushLogin(callback: PushConnStateListener.Callback?) {
            // A null bundle params counts as unavailable, so the callback gets -1 with no network
            // call.
            if (PushConfigProvider.getInstance().bundleParams?.isPushLoginAvailable == true) {
                NetRequestManager.getInstance().sendRequest(
                    NetParam.Builder()
                        .setUrl(NetRequestManager.wrapHost(SpiDepsApi.host))
                        .setPath("/passport/login/v5/pushTicket")
                        .addParam(
                            "q", Gson().toJson(mapOf(
                                "appid" to SpiDepsApi.appId,
                                "ticket" to SpiDepsApi.ticket
                            ))
                        )
                        .build(),
                    object : NetRequestCallback<BaseNetResponse> {
                        override fun onReceiveResponse(id: String?, response: BaseNetResponse) {
                            // With a null callback the response is ignored entirely, including the
                            // retry.
                            if (callback != null) {
                                when (response.errno) {
                                    0 -> {
                                        callback.onSuccess()
                                    }
                                    RETRY_ERROR_CODE -> {
                                        // With MAX_RETRY 1, a first 50000 raises retryCount from 0
                                        // to 1 and resends; a second 50000 fails the check and
                                        // reports 50000, so at most two requests go out.
                                        if (retryCount < MAX_RETRY) {
                                            retryCount ++
                                            requestPushLogin(callback)
                                        } else {
                                            callback.onError(response.errno)
                                        }
                                    }
                                    else -> {
                                        callback.onError(response.errno)
                                    }
                                }
                            }
                        }

                        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                            // Transport errors report -1, like the unavailable case, and are never
                            // retried.
                            callback?.onError(-1)
                        }
                    }
                )
            } else {
                callback?.onError(-1)
            }
        }
    }
}
