/*
 * Fetches the route plans for one travel id over the network, showing a loading indicator while
 * waiting. Each reply is checked, and a good list is stored in a cache shared across all instances
 * before it is passed to the listener. A failed or rejected reply opens a dialog whose retry
 * button sends the request again with the same activity. start must run first, since it sets the
 * travel id and listener that every later attempt, retries included, reads.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.model.QueryRoutePlanningResponse
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

class RoutePlanUtil {

    /**
     * Kept as a field so that a retry from the failure dialog reuses it without the caller passing
     * it again.
     */
    private var travelId: String? = null

    private var routePlanListener: RoutePlanListener? = null

    /**
     * 开始请求
     *
     * @param context     Activity
     * @param travelId    travelId
     * @param listener    请求结果回调
     */
    fun start(context: Activity, travelId: String?, listener: RoutePlanListener?) {
        this.travelId = travelId
        this.routePlanListener = listener
        requestRouteList(context)
    }

    private fun requestRouteList(activity: Activity) {
        val timeOutUtil = TimeOutUtil()
        // A null or empty id returns before the loading indicator appears, so the listener is
        // never called and no dialog is shown.
        if (TextUtil.isEmpty(travelId)) {
            Logger2.getInstance().info(TAG, "travelId == null")
            return
        }
        DialogServiceManager.getInstance().showLoading()
        val callback = object : NetRequestCallback<QueryRoutePlanningResponse> {
            override fun onReceiveResponse(requestId: String?, response: QueryRoutePlanningResponse?) {
                // Loading is dismissed before the timeout check, so it closes even when a late
                // reply is otherwise ignored.
                DialogServiceManager.getInstance().dismissLoading()
                // A reply arriving after the timeout is dropped: the cache and listener stay
                // unchanged and no failure dialog appears.
                if (timeOutUtil.isTimeout) {
                    return
                }
                timeOutUtil.cancel()
                if (!checkResponse(response)) {
                    showRouteFailDialog(activity)
                    return
                }
                val routePlans = response?.data?.routePlanDatas
                // The cache is written before the listener runs, so a listener that calls
                // getCachedRouteList sees the new list.
                setCachedRouteList(routePlans)
                routePlanListener?.onRouteListReceived(routePlans)
                Logger2.getInstance().info(TAG, "routePlan size = " + (routePlans?.size))
            }

            override fun onReceiveError(
                requestId: String?,
                response: BaseNetResponse?
            ) {
                DialogServiceManager.getInstance().dismissLoading()
                Logger2.getInstance().info(
                    TAG,
                    "RoutePlanUtil onReceiveError： errno = " + response?.errno + "， errmsg = " + response?.errmsg
                )
                if (timeOutUtil.isTimeout) {
                    return
                }
                timeOutUtil.cancel()
                showRouteFailDialog(activity)
            }
        }
        timeOutUtil.setCallback(callback)
        val httpBiz = RequestHttpBiz()
        // travelId cannot be null here because the check above returned for null or empty ids.
        httpBiz.queryRoutePlan(travelId!!, callback)
    }

    private fun checkResponse(response: QueryRoutePlanningResponse?): Boolean {
        val plans = response?.data?.routePlanDatas
        // The emptiness test comes first, so an empty list that also has a nonzero errno is logged
        // only as an empty list.
        if (plans.isNullOrEmpty()) {
            Logger2.getInstance().info(TAG, "onReceiveResponse：routeList is null")
            return false
        }
        // response is non-null here because a non-empty plan list could only come from it.
        if (response!!.errno != 0) {
            Logger2.getInstance().info(
                TAG,
                "onReceiveResponse：errno = " + response.errno + "， errmsg = " + response.errmsg
            )
            return false
        }
        // Only the first plan's oid is looked up; with oids [A, B] and A cached, the reply passes
        // even if B is not cached.
        val oid = plans.first().oid
        val order = OrderCache.getInstance().getOrder(oid)
        if (order == null) {
            Logger2.getInstance().info(TAG, "onReceiveResponse：routeList not same oid")
            return false
        }
        return true
    }

    private fun showRouteFailDialog(activity: Activity) {
        DialogServiceManager.getInstance()
            .showDialog(
                activity,
                DialogServiceProvider.DialogInfo.Builder()
                    .title(activity.getString(R.string.hh_travel_route_plan_fail_dialog_title))
                    .msg(activity.getString(R.string.hh_travel_route_plan_fail_dialog_content))
                    .addButton(
                        DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                            .text(activity.getString(R.string.retry))
                            .type(1)
                            .build()
                    )
                    .build()
            , object : DialogServiceProvider.DialogCallback<Any> {
                // 点击重试（type 1 的按钮）后重新请求
                override fun onAction(dialogOrderId: String?, data: Any?, key: String?) {
                    // Each retry builds a new TimeOutUtil, so an earlier attempt's timeout state
                    // does not carry over.
                    requestRouteList(activity)
                }
            })
    }

    interface RoutePlanListener {
        fun onRouteListReceived(routeList: List<NRoutePlanData>?)
    }

    companion object {
        const val TAG = "RoutePlanUtil =>"
        /**
         * Starts as an empty list, but setCachedRouteList can replace it with null, so readers
         * must handle both cases.
         */
        private var routeList: MutableList<NRoutePlanData>? = ArrayList()

        @JvmStatic
        @Synchronized
        fun getCachedRouteList(): List<NRoutePlanData>? {
            // Returns the stored list instance itself, so callers share it with the cache.
            return routeList
        }

        @JvmStatic
        fun setCachedRouteList(list: MutableList<NRoutePlanData>?) {
            routeList = list
        }
    }
}
