/*
 * Keeps a carpool trip screen's state machine on the order a route plan says to serve next within
 * the current travel. startServing asks for a route plan, may start periodic order-state queries,
 * and registers a broadcast receiver. Route plan responses, and goNextState from statuses 1 or 2,
 * lead to chooseOrderByRoutePlan, which switches the cached current order or falls back to
 * chooseOrderByLocalOrderStatus. The current order in OrderCache is the shared state every method
 * reads, and changeToOtherOrder replaces it before switching state. Illegal orders found by state
 * queries are removed and announced by broadcast, which this receiver turns back into a route plan
 * request.
 */
package com.peltelin.driver.order_serving.carpool.servingcontroller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.order_serving.OrderServingClient
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.carpool.model.NRoutePlanData
import com.peltelin.driver.order_serving.carpool.statecontroller.SeatWaitPassengerState
import com.peltelin.driver.order_serving.carpool.util.RoutePlanUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.BaseServingController
import com.peltelin.driver.order_serving.serving.statecontroller.impl.GetPassengerState
import com.peltelin.driver.order_serving.serving.statecontroller.impl.SendPassengerState
import com.peltelin.driver.order_serving.serving.util.ServingUtil
import com.peltelin.driver.util.StringUtil
import utils.ListUtils

class CarpoolServingController(context: FragmentActivity) : BaseServingController(context) {

    /**
     * Broadcasts are ignored when there is no current order or no action. If the current travel no
     * longer has cached orders, the screen is closed before any action is handled.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val order = OrderCache.getInstance().getCurrentOrder() ?: return
            if (StringUtil.isEmpty(intent.action)) {
                return
            }
            // hasOrderOfTravel is true for an empty travelId, so the activity closes only for a
            // non-empty travelId with zero cached orders.
            if (!hasOrderOfTravel(order.travelId)) {
                finishActivity()
                return
            }
            val oid = intent.getStringExtra("params_oid")
            Logger2.getInstance().info("CarpoolServingController mReceiver state = " + intent.action + "， status = " + order.mStatus)
            when (intent.action) {
                "action_order_canceled_by_driver", "action_order_cancel_by_passenger", "action_order_status_error" -> {
                    if (StringUtil.isEmpty(oid)) {

                    } else if (oid!!.startsWith(order.mOrderId)) {
                        requestRoutePlan()
                    } else {
                        BroadcastUtil.sendBroadcast("action_refresh_passenger_card_view")
                    }
                }
                "action.query.orderstate" -> {
                    queryOrderState(order)
                }
                "action_order_finish_success", "action_order_change_route", "action_route_plan_query" -> {
                    requestRoutePlan()
                }
                "action_order_bottom_click" -> {
                    // The bottom-click action goes to the current state with a null argument and
                    // does nothing when no state is active.
                    val currentState = stateManager.getCurrentState()
                    currentState?.onBottomClick(null)
                }
            }
        }
    }

    /**
     * Order matters: the base class starts first, the route plan request only returns later
     * through its listener, and the receiver is registered last.
     */
    override fun startServing(intent: Intent?) {
        super.startServing(intent)
        Logger2.getInstance().info("CarpoolServingController startServing")
        val order = OrderCache.getInstance().getCurrentOrder() ?: return
        requestRoutePlan()

        if (OrderCache.getInstance().hasInProgressOrder(order.travelId)) {
            ServingUtil.updateServingOrder(order)
        }
        // State polling and the faster location report interval are started only while some order
        // of the travel has a status below 4.
        if (hasUnfinishedOrder()) {
            LocationServiceProvider.getInstance().setReportInterval(1000L)
            assistantReceiver.startOrderStateQuery()
        }
        registerReceiver()
    }

    override fun goNextState(param: Any?) {
        Logger2.getInstance().info("CarpoolServingController will goNextState")
        val currentState = stateManager.getCurrentState()
        if (currentState == null) {
            //TODO:安全退出订单处理
            return
        }
        super.goNextState(param)
        // currentState was captured before super.goNextState, so this status is that of the state
        // being left, not the new one.
        val currentStatus = currentState.getStatus()
        if (currentStatus == 1 || currentStatus == 2) {
            //接驾或座位等待状态下根据RoutePlan重新选单
            chooseOrderByRoutePlan()
        }
    }

    override fun exitServing() {
        super.exitServing()
        Logger2.getInstance().info("CarpoolServingController exitServing")
    }

    /**
     * Only statuses 1, 2 and 4 get a state; with no current order nothing is registered and the
     * screen closes.
     */
    override fun initStates() {
        val currentOrder = OrderCache.getInstance().getCurrentOrder()
        if (currentOrder == null) {
            //订单数据出现异常直接退出
            finishActivity()
            return
        }

        stateManager.registerState(1, GetPassengerState::class.java)
        stateManager.registerState(2, SeatWaitPassengerState::class.java)
        stateManager.registerState(4, SendPassengerState::class.java)
    }

    /**
     * 切换到某个状态
     *
     * @param statusVal 某个状态
     */
    private fun goToState(statusVal: Int) {
        Logger2.getInstance().info("CarpoolServingController realGoNextState")
        // The state is switched with a bundle built for whatever order is current in OrderCache at
        // this moment.
        stateManager.switchState(statusVal, null, buildOrderBundle())
        // Entering status 4 stops polling only once no order of the travel remains below status 4.
        if (statusVal == 4 && !hasUnfinishedOrder()) {
            assistantReceiver.stopOrderStateQuery()
        }
    }

    private val requestHttpBiz = RequestHttpBiz()

    private fun hasOrderOfTravel(travelId: String) : Boolean {
        return StringUtil.isEmpty(travelId) || OrderCache.getInstance().getOrderCountByTravelId(travelId) > 0
    }

    /**
     * 根据本地存储的订单列表选择进入订单
     */
    private fun chooseOrderByLocalOrderStatus() {
        Logger2.getInstance().info("CarpoolServingController choseOrderByLocalOrderStatus")
        val currentOrder = OrderCache.getInstance().getCurrentOrder() ?: return
        val orderList = OrderCache.getInstance().getOrder(currentOrder.mOrderId)
        if (orderList != null && isContinuableStatus(orderList.mStatus)) {
            //以本地缓存中最新的状态为准
            val localOrderStatus = orderList.getStatus()
            val currentState = stateManager.getCurrentState()
            if (currentState == null) {
                // With no active state there is nothing to compare, so the switch is
                // unconditional.
                goToState(localOrderStatus)
                return
            }
            if (localOrderStatus != currentState.getStatus()) {
                goToState(localOrderStatus)
            }
            Logger2.getInstance().info("CarpoolServingController  choseOrderContinue:$localOrderStatus")
            return
        }
        //选单
        val orderInThisTravel =
            OrderCache.getInstance().getOrdersByTravelId(currentOrder.travelId)
        if (orderInThisTravel == null || orderInThisTravel.isEmpty()) {
            //本地缓存中没有该行程的订单，直接退出流程
            finishActivity()
        } else {
            //选用该行程的第一单，并切换到该订单
            changeToOtherOrder(orderInThisTravel[0])
        }
    }

    /**
     * 根据RoutePlan传过来的列表选择进入的订单
     */
    private fun chooseOrderByRoutePlan() {
        Logger2.getInstance().info("CarpoolServingController choseOrderByRoutePlan")
        var currentOrder = OrderCache.getInstance().getCurrentOrder() ?: return
        val list = RoutePlanUtil.getCachedRouteList()
        //根据导航取出的列表进行选单
        if (list.isNullOrEmpty()) {
            //列表为空时重新请求RoutePlan
            Logger2.getInstance().info("CarpoolServingController RoutePlan list empty")
            requestRoutePlan()
        } else {
            //以RoutePlan第一单的orderId从本地缓存取订单
            val orderList = OrderCache.getInstance().getOrder(list.first().orderId)
            //如果列表不为空，直接以顺序的第一个为流程进行继续操作，其他的抛弃
            if (orderList == null) {
                //防止最新的OrderId没有同步至本地缓存中
                Logger2.getInstance().info("CarpoolServingController local orderList not same oid")
                requestRoutePlan()
            } else if (currentOrder.mOrderId?.equals(list.first().orderId) != true) {
                changeToOtherOrder(orderList)
            } else {
                //列表需要切换的第一单和自身相同，按照本地订单流程
                Logger2.getInstance().info("CarpoolServingController RoutePlan no change")
                chooseOrderByLocalOrderStatus()
            }
        }
    }

    /**
     * These statuses match the ones registered in initStates.
     */
    private fun isContinuableStatus(orderStatus: Int): Boolean {
        //续单的状态定义
        return orderStatus == 1
                || orderStatus == 2
                || orderStatus == 4
    }

    /**
     * Does nothing when the ids match; TextUtils.equals also treats two null ids as equal.
     */
    private fun changeToOtherOrder(targetOrderInfo: NOrderInfo) {
        Logger2.getInstance().info("CarpoolServingController changeToOtherOrder targetOid = " + targetOrderInfo.mOrderId + "，targetOrderStatus = " + targetOrderInfo.mStatus)
        val oldOrder = OrderCache.getInstance().getCurrentOrder()
        if (TextUtils.equals(targetOrderInfo.mOrderId, oldOrder?.mOrderId)) {
            return
        }
        //此时的订单已经由targetOrderInfo代替，targetOrderInfo是新的订单，需要用targetOrderInfo来替换流程或者重置界面
        OrderCache.getInstance().setCurrentOrder(targetOrderInfo)
        goToState(targetOrderInfo.getStatus())
    }

    /**
     * The actions listed here are the ones handled in mReceiver; unregisterReceiver undoes this
     * registration.
     */
    override fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_order_canceled_by_driver")
        intentFilter.addAction("action_order_cancel_by_passenger")
        intentFilter.addAction("action_order_finish_success")
        intentFilter.addAction("action_order_status_error")
        intentFilter.addAction("action.query.orderstate")
        intentFilter.addAction("action_route_plan_query")
        intentFilter.addAction("action_order_change_route")
        intentFilter.addAction("action_order_bottom_click")
        BroadcastUtil.registerReceiver(mReceiver, intentFilter)
    }

    /**
     * Does nothing without a current order or a travelId. Each call starts a new RoutePlanUtil.
     */
    private fun requestRoutePlan() {
        val order = OrderCache.getInstance().getCurrentOrder() ?: return
        if (StringUtil.isEmpty(order.getTravelId())) {
            return
        }
        //网络请求RoutePlan列表，并更新
        RoutePlanUtil().start(
            activity, order.getTravelId(),
            object : RoutePlanUtil.RoutePlanListener {
                override fun onRouteListReceived(list: List<NRoutePlanData>?) {
                    // The received list is not read here; chooseOrderByRoutePlan reads the route
                    // list again through RoutePlanUtil.getCachedRouteList().
                    chooseOrderByRoutePlan()
                }
            })
    }

    /**
     * Example: travel order statuses [4, 2] give true; [4, 4] give false. A missing current order
     * or order id gives false.
     */
    private fun hasUnfinishedOrder(): Boolean {
        val currentOrder = OrderCache.getInstance().getCurrentOrder()
        if (currentOrder == null || TextUtils.isEmpty(currentOrder.mOrderId)) {
            return false
        }
        val orderList = OrderCache.getInstance()
            .getOrdersByTravelId(currentOrder.travelId)
        for (orderInfo in orderList) {
            //该行程中存在状态小于4的订单即视为未完成
            if (orderInfo.mStatus < 4) {
                return true
            }
        }
        return false
    }

    override fun unregisterReceiver() {
        BroadcastUtil.unregisterReceiver(mReceiver)
    }

    /**
     * Needs a non-empty order id and travelId. The query covers every cached order id of the
     * travel, not only the current one.
     */
    private fun queryOrderState(nOrderInfo: NOrderInfo?) {
        //空指针问题处理
        nOrderInfo?.let {
            if (StringUtil.isEmpty(it.mOrderId) || StringUtil.isEmpty(it.getTravelId())) {
                return
            }
            val orderIds = OrderCache.getInstance().getOrderIdsByTravelId(
                it.travelId
            )
            requestHttpBiz.fetchOrderState(
                orderIds,
                object : NetRequestCallbackAdapter<NOrderStateResponse>() {
                    override fun onReceiveResponse(call: String?, response: NOrderStateResponse?) {
                        handleOrderStateResponse(response)
                    }
                })
        }
    }

    private fun handleOrderStateResponse(response: NOrderStateResponse?) {
        if (response == null || response.errno != 0) {
            return
        }
        if (response.mData == null || !ListUtils.isNotEmpty(response.mData!!.orders)) {
            return
        }
        for (nOrderInfo in response.mData!!.orders) {
            //mIsLegal为0，或为1且订单状态大于4时按非法订单处理
            if (nOrderInfo.mIsLegal == 0 || nOrderInfo.mIsLegal == 1 && nOrderInfo.mOrderStatus > 4) {
                handleCarpoolOrderStatusIllegal(nOrderInfo.oid)
            }
        }
    }

    /**
     * 处理非法订单
     * 1、关闭该订单并发送订单状态错误广播;
     * 2、上报埋点
     * @param orderId 订单id
     */
    private fun handleCarpoolOrderStatusIllegal(orderId: String?) {
        if (StringUtil.isEmpty(orderId)) {
            return
        }
        ServingOmegaUtil.reportIllegalOrder(orderId)
        val orderEntity = OrderCache.getInstance().getOrder(orderId)

        orderEntity?.let {
            OrderServingClient.removeOrder(orderId, false)
            BroadcastUtil.sendBroadcast("action_order_status_error", { intent ->
                intent.putExtra(
                    "params_oid",
                    orderId
                )
            })
        }
    }
}
