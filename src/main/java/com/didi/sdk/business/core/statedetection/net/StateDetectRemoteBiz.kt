/*
 * Sends four driver-state requests to the server through NetRequestManager, each built from the
 * current city id, latitude and longitude read from LocationInfoApi at call time, plus other
 * status flags. requestCyborgOrder and requestHotMapRecommend switch to the IO dispatcher and wrap
 * the callback API in a cancellable continuation, so callers get either the parsed response or a
 * thrown Exception. requestCheckDriverStatus and requestUpdateDriverFeature instead pass the
 * caller's callback straight to sendRequest and return no result. The class holds no fields, so
 * calls share no state and need no set order.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.HostConfig
import com.didi.sdk.business.api.LocationInfoApi
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import driverfeature.DriverFeatureRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import messagenotice.MessageNoticeManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StateDetectRemoteBiz {

    /**
     * Builds a POST to the order host with fixed filter values (for example page_size 6, origin_id
     * 15, detection_type 1) plus the live microphone flag and location, and returns the response
     * only when its errno is 0.
     */
    suspend fun requestCyborgOrder(): StateDetectSelectorOrderListResponse {
        return withContext(Dispatchers.IO) {
            // session_id is the current time in milliseconds, so every call sends a fresh value;
            // mic_status is 1 while the microphone is enabled and 0 otherwise.
            val builder: NetParam.Builder =
                NetParam.Builder().host(
                    HostConfig.getInstance().getOrderApiHost()
                ).api("dGetCyborgOrderList/index")
                    .requestType(
                        NetRequestType.POST
                    ).param(
                        "detection_type",
                        1
                    ).param("order_type", 0)
                    .param("scene_type", 1)
                    .param("filter_type", 2)
                    .param(
                        "mic_status",
                        if (AudioRecordService.getInstance()
                                .isMicEnabled()) 1 else 0
                    )
                    .param("loop_type", 1)
                    .param(
                        "city_id",
                        LocationInfoApi.getInstance().getCityId()
                    ).param("is_auto", 0).param("online_status", 1)
                    .param("is_need_block", 1)
                    .param("origin_id", 15)
                    .param("view_type", 1)
                    .param("page_size", 6)
                    .param("sort_type", 0)
                    .param("session_id", System.currentTimeMillis())
                    .param("lat", LocationInfoApi.getInstance().getLatitude())
                    .param("lng", LocationInfoApi.getInstance().getLongitude())
            // The coroutine stays suspended until one of the two callbacks below runs, and each
            // callback path resumes it exactly once.
            suspendCancellableCoroutine { cancellableContinuation ->
                NetRequestManager.getInstance()
                    .sendRequest(builder.build(),
                        object :
                            NetRequestCallback<StateDetectSelectorOrderListResponse> {
                            override fun onReceiveResponse(id: String?, response: StateDetectSelectorOrderListResponse?) {
                                // A null response and a non-zero errno both end in an Exception;
                                // for example errno 1 throws with the server's errmsg, while a
                                // null response throws with a null message.
                                if (response != null && response.errno == 0) {
                                    cancellableContinuation.resume(response)
                                } else {
                                    cancellableContinuation.resumeWithException(Exception(response?.errmsg))
                                }
                            }

                            // Errors reported by the request manager surface to the caller as an
                            // Exception carrying the error response's errmsg.
                            override fun onReceiveError(id: String?, response: BaseNetResponse) {
                                cancellableContinuation.resumeWithException(
                                    Exception(
                                        response.errmsg
                                    )
                                )
                            }
                        })
            }
        }
    }

    /**
     * Returns at once, because the work is handed to Schedulers.runInBackground; the result
     * reaches the caller only through callback. No requestType is set, so the builder's default is
     * used.
     */
    fun requestCheckDriverStatus(callback: NetRequestCallback<BaseNetResponse>?) {
        // The request is built and sent on a background thread
        Schedulers.runInBackground {
            // message_notice_status is 1 when MessageNoticeManager reports notices enabled, else
            // 0; location values are read when the background task runs, not when this method is
            // called.
            val param = NetParam.Builder()
                .host(HostConfig.getInstance().getDriverApiHost())
                .api("dCheckDriverStatus")
                .param(
                    "message_notice_status",
                    if (MessageNoticeManager.getInstance().isNoticeEnabled()) 1 else 0
                )
                .param(
                    "lat",
                    LocationInfoApi.getInstance().getLatitude()
                )
                .param(
                    "lng",
                    LocationInfoApi.getInstance().getLongitude()
                )
                .param(
                    "city_id",
                    LocationInfoApi.getInstance().getCityId()
                )
                .build()

            NetRequestManager.getInstance()
                .sendRequest(param, callback)
        }
    }

    /**
     * POSTs the feature list under the "features" key, passing a null list through as the value;
     * the outcome is delivered to callback rather than returned, so the suspension covers only the
     * switch to IO and the send call.
     */
    suspend fun requestUpdateDriverFeature(updateFeature: List<DriverFeatureRequest.Body.Feature>?, callback: NetRequestCallback<BaseNetResponse>?) {
        withContext(Dispatchers.IO) {
            val builder: NetParam.Builder = NetParam.Builder()
                .host(HostConfig.getInstance().getDriverApiHost())
                .api("dUpdateDriverFeature")
                .requestType(NetRequestType.POST)
                .param("features", updateFeature)
            NetRequestManager.getInstance()
                .sendRequest(builder.build(), callback)
        }
    }

    /**
     * Follows the same suspend-and-resume pattern as requestCyborgOrder, but sends only city id,
     * latitude and longitude and sets no request type.
     */
    suspend fun requestHotMapRecommend(): StateDetectHotMapRecommendResponse {
        return withContext(Dispatchers.IO) {
            val builder: NetParam.Builder = NetParam.Builder()
                .host(HostConfig.getInstance().getOrderApiHost())
                .api("dGetHotMapRecommend")
                .param("city_id", LocationInfoApi.getInstance().getCityId())
                .param("lat", LocationInfoApi.getInstance().getLatitude())
                .param("lng", LocationInfoApi.getInstance().getLongitude())
            suspendCancellableCoroutine { cancellableContinuation ->
                NetRequestManager.getInstance()
                    .sendRequest(builder.build(),
                        object :
                            NetRequestCallback<StateDetectHotMapRecommendResponse> {
                            override fun onReceiveResponse(id: String?, response: StateDetectHotMapRecommendResponse?) {
                                // Only errno 0 counts as success; any other code or a null
                                // response becomes an Exception.
                                if (response != null && response.errno == 0) {
                                    cancellableContinuation.resume(response)
                                } else {
                                    cancellableContinuation.resumeWithException(Exception(response?.errmsg))
                                }
                            }

                            // Failures reported by the request manager are rethrown to the caller
                            // with the error's errmsg.
                            override fun onReceiveError(id: String?, response: BaseNetResponse) {
                                cancellableContinuation.resumeWithException(Exception(response.errmsg))
                            }
                        })
            }
        }
    }
}
