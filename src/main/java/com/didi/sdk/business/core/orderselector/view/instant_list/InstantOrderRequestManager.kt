/*
 * Fetches the instant order list for one tab and forwards order grabs to an OrderStriver. Each
 * request method records the scene, builds a RequestEnv and asks cancelIfBusy whether to go on;
 * cancelIfBusy also reports loading, cancel or error to the callback. If the request goes ahead,
 * the tag returned by the api is stored. One shared FetchDataListener clears that tag when a
 * response or error arrives, then maps the result onto the callback. While the tag is non-null or
 * a grab is running, new list requests are refused, and release cancels the pending request and
 * releases the striver.
 */
package com.didi.sdk.business.core.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.orderselector.constants.ErrorCode
import com.didi.sdk.business.core.orderselector.constants.OperationType
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.constants.RequestScene
import com.didi.sdk.business.core.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.core.orderselector.view.OrderListCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.util.NetworkUtils
import orderapi.OrderSelectorApi
import orderapi.OrderStriver
import ordermodel.CheatModel
import ordermodel.RequestEnv

/**
 * The lifecycle, touch-event and sort-type providers are called again on every request, so each
 * request reads current values rather than values captured at construction.
 */
class InstantOrderRequestManager @JvmOverloads constructor(
        private val api: OrderSelectorApi = OrderSelectorApi(OrderTabType.HH_SELECTOR),
        private val fetchLifecycleOwner: () -> LifecycleOwner?,
        private val fetchTouchEvent: () -> CheatModel,
        private val fetchSortTYpe: () -> Int,
        private val fetchDataCallback: OrderListCallback<InstantOrderListResponse.OrderInfo>,
        private val grabOrderCallback: OrderStriver.GrabOrderCallback) {

    companion object {
        private const val TAG = "InstantOrderRequestManager -> "
    }

    /**
     * Holds the tag returned by the api for the pending request; while it is non-null,
     * cancelIfBusy refuses new requests, and it is cleared by the listener or by release.
     */
    private var mRequestTag: Any? = null
    private val mOrderStriver: OrderStriver = OrderStriver(grabOrderCallback)
    /**
     * All requests share this one listener, so its reqEnv is overwritten just before each api
     * call; its lambda clears mRequestTag when a result arrives.
     */
    private val mRequestListener = FetchDataListener(fetchDataCallback) { mRequestTag = null }
    /**
     * Read only by requestOnTigerRefresh to choose between repeating first-in and pulling to
     * refresh; requestOnLoadMore leaves it unchanged.
     */
    private var mLatestRequestScene = RequestScene.FIRST_IN

    fun getApiTag(): String {
        return api.getTabName()
    }

    fun grabOrder(broadOrder: BroadOrder, cheatModel: CheatModel) {
        Logger2.getInstance().log(TAG, "grabOrder")
        val lifecycleOwner: LifecycleOwner? = fetchLifecycleOwner.invoke()
        // A grab is sent only when the owner is at least STARTED; otherwise it is only logged, and
        // neither callback is notified.
        if (lifecycleOwner != null && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mOrderStriver.grabOrder(lifecycleOwner, broadOrder, cheatModel, api, null)
        } else {
            val currentState: Lifecycle.State? = lifecycleOwner?.lifecycle?.currentState
            Logger2.getInstance().log(TAG, "grabOrder fail, lifecycleOwner=$lifecycleOwner currentState=$currentState")
        }
    }

    fun isStriving(): Boolean {
        return mOrderStriver.isStriving()
    }

    /**
     * When no security info is passed, the current touch event is sent with operateType set to 1.
     */
    fun requestOnPullToRefresh(securityReportInfo: CheatModel? = null) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        val reqEnv = RequestEnv(mLatestRequestScene, OperationType.PULL_TO_REFRESH)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getInstance().log(TAG, "requestOnPullToRefresh2  ${reqEnv.scene}")
        mRequestListener.reqEnv = reqEnv
        mRequestTag = api.requestRefresh(reqEnv.scene, fetchSortTYpe.invoke(), securityReportInfo
                ?: fetchTouchEvent.invoke().apply { operateType = 1 }, mRequestListener)
    }

    fun requestOnAutoRefresh() {
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        val reqEnv = RequestEnv(mLatestRequestScene, OperationType.AUTO_REFRESH)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getInstance().log(TAG, "requestOnAutoRefresh2  ${reqEnv.scene}")
        mRequestListener.reqEnv = reqEnv
        mRequestTag = api.requestAuto(reqEnv.scene, fetchSortTYpe.invoke(), mRequestListener)
    }

    /**
     * For example, if the latest scene is FIRST_IN and the call came from a pull refresh, first-in
     * is repeated with operateType 1; in any other scene a pull-to-refresh runs, with operateType
     * 2 when the call was not pull-triggered.
     */
    fun requestOnTigerRefresh(isTigerByPullRefresh: Boolean = false) {
        when (mLatestRequestScene) {
            RequestScene.FIRST_IN -> requestOnFirstIn(fetchTouchEvent.invoke().apply { operateType = if (isTigerByPullRefresh) 1 else 2 })
            else -> requestOnPullToRefresh(fetchTouchEvent.invoke().apply { operateType = if (isTigerByPullRefresh) 1 else 2 })
        }
    }

    /**
     * Uses the REFRESH_MANUAL scene but does not update mLatestRequestScene, and it passes the
     * touch event without setting operateType.
     */
    fun requestOnLoadMore() {
        val reqEnv = RequestEnv(RequestScene.REFRESH_MANUAL, OperationType.PULL_TO_LOAD_MORE)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getInstance().log(TAG, "requestOnLoadMore2  ${reqEnv.scene}")
        mRequestListener.reqEnv = reqEnv
        mRequestTag = api.requestLoadMore(reqEnv.scene, fetchSortTYpe.invoke(), fetchTouchEvent.invoke(), mRequestListener)
    }

    /**
     * Cancels only a request that is still pending, then clears the tag so later requests are not
     * refused.
     */
    fun release() {
        Logger2.getInstance().log(TAG, "release")
        mRequestTag?.apply {
            api.cancel(this)
            mRequestTag = null
        }
        mOrderStriver.release()
    }

    /**
     * Notifies the callback of the request state; returns true when the request must not be sent.
     */
    private fun cancelIfBusy(requestEnv: RequestEnv): Boolean {
        // The checks run in a fixed order: a pending request, then a running grab, then the
        // network. The first two give onCancel and a network failure gives onError; onLoading is
        // reported only when all three pass. A pull-to-refresh during a grab therefore gets
        // onCancel, and no request is sent.
        return if (mRequestTag != null) {
            Logger2.getInstance().log(TAG, "cancel fetchData (is fetching data)")
            fetchDataCallback.onCancel(requestEnv)
            true
        } else if (mOrderStriver.isStriving()) {
            Logger2.getInstance().log(TAG, "cancel fetchData (is striving)")
            fetchDataCallback.onCancel(requestEnv)
            true
        } else if (!NetworkUtils.isNetworkAvailable(BusinessApi.getInstance().appContext)) {
            Logger2.getInstance().log(TAG, "cancel fetchData (net err)")
            fetchDataCallback.onError(requestEnv)
            true
        } else {
            fetchDataCallback.onLoading(requestEnv)
            false
        }
    }

    fun requestOnFirstIn(securityReportInfo: CheatModel? = null) {
        mLatestRequestScene = RequestScene.FIRST_IN
        val reqEnv = RequestEnv(mLatestRequestScene, OperationType.FIRST_IN)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getInstance().log(TAG, "requestOnFirstIn2  ${reqEnv.scene}")
        mRequestListener.reqEnv = reqEnv
        // Unlike the other requests, no sort type is sent, and the security info is passed as
        // given, even when it is null.
        mRequestTag = api.requestFirstIn(reqEnv.scene, securityReportInfo, mRequestListener)
    }

    fun requestOnGrabFailed() {
        // After a failed grab the list reloads as an automatic refresh, so a later tiger refresh
        // takes the pull-to-refresh path.
        mLatestRequestScene = RequestScene.REFRESH_AUTO
        val reqEnv = RequestEnv(mLatestRequestScene, OperationType.ORDER_GRAB_FAIL)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getInstance().log(TAG, "requestOnGrabFailed2 ${reqEnv.scene}")
        mRequestListener.reqEnv = reqEnv
        mRequestTag = api.requestGrabFailed(reqEnv.scene, fetchSortTYpe.invoke(), mRequestListener)
    }

    fun requestOnSortTypeChanged(sortType: Int) {
        mLatestRequestScene = RequestScene.REFRESH_MANUAL
        val reqEnv = RequestEnv(mLatestRequestScene, OperationType.SORT_TYPE_CHANGED)
        if (cancelIfBusy(reqEnv)) {
            return
        }
        Logger2.getInstance().log(TAG, "requestOnSortTypeChanged2 $sortType   ~  ${reqEnv.scene}")
        mRequestListener.reqEnv = reqEnv
        // The sortType argument is sent instead of the fetchSortTYpe provider, and the touch event
        // is marked with operateType 3.
        mRequestTag = api.requestSortChanged(reqEnv.scene, sortType, fetchTouchEvent.invoke().apply { operateType = 3 }, mRequestListener)
    }

    class FetchDataListener(
        var callback: OrderListCallback<InstantOrderListResponse.OrderInfo>,
        val resetReqTag: () -> Unit) : NetRequestCallback<InstantOrderListResponse> {

        /**
         * Must be assigned before the api call that uses this listener, because both callbacks
         * read it.
         */
        lateinit var reqEnv: RequestEnv

        override fun onReceiveResponse(id: String?, result: InstantOrderListResponse?) {
            // Handling is posted through Schedulers with zero delay; the tag is cleared before any
            // callback, so a callback that starts a new request is not refused as busy.
            Schedulers.postDelayed({
                resetReqTag.invoke()
                // A null result has a null errno, so it falls to the else branch and ends in
                // onEmpty unless online status is present.
                when (result?.errno) {
                    ErrorCode.SUCCESS.code -> {
                        val data = result?.data
                        if (data != null) {
                            // Every broad order in the loaded detail gets mPullType 4 before being
                            // handed to the callback; a SUCCESS code with no data gives onEmpty.
                            callback.onOrdersLoaded(reqEnv, data.detail.apply { broadOrders?.forEach { it.mPullType = 4 } })
                        } else {
                            callback.onEmpty(reqEnv)
                        }
                    }
                    ErrorCode.DISALLOW.code -> {
                        val disableInfo = result?.data?.disableInfo
                        if (disableInfo != null) {
                            callback.onDisabled(reqEnv, disableInfo)
                        } else {
                            callback.onEmpty(reqEnv)
                        }
                    }
                    else -> {
                        // For any other errno, online status is reported when present; otherwise
                        // onEmpty.
                        result?.data?.onlineStatus?.also { callback.onOnlineStatus(reqEnv, it) } ?: callback.onEmpty(reqEnv)
                    }
                }
            }, 0L)
        }

        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            Schedulers.postDelayed({
                // Network errors also clear the tag first, then report onError with the env of the
                // request that failed.
                resetReqTag.invoke()
                callback.onError(reqEnv)
            }, 0L)
        }
    }
}
