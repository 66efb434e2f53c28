/*
 * Decides what happens to a broadcast order when it is pulled, shown or accepted, using only
 * static helpers in the companion. fillPullResponse fills gaps in a pull response from the order
 * it carries. For serial orders, both the show path and the accept path require the current trip's
 * orderStatus() to be 4. On accept, a serial order's id is stored in the serving info and its
 * order card is fetched, with the result reported by broadcast. Non-serial orders are passed to
 * OrderSender when shown, or start serving and notify OrderNotifier when accepted.
 */
package com.didi.sdk.business.core.broadorder

import android.os.Bundle
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OrderNotifier
import com.didi.sdk.business.api.OrderSender
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse
import com.didi.sdk.business.broadorder.model.TopSpeedInfo
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.FlagHelper
import app.serving.ServingDelegate

class FlavorBroadOrderManager {

    companion object {
        const val TAG = "FlavorBroadOrderManager"

        @JvmStatic
        fun fillPullResponse(response: BroadOrderPullResponse) : BroadOrderPullResponse {
            // An mEndOffScene of zero or less counts as unset: a response value of 0 with an order
            // value of 3 becomes 3, while a positive response value is kept as it is.
            if (response.mEndOffScene <= 0 && response.mBroadOrder != null) {
                response.mEndOffScene = response.mBroadOrder.mEndOffScene
            }
            // Only a null page info is replaced, and the same response object is changed and
            // returned.
            if (response.mInterceptPageInfo == null && response.mBroadOrder != null) {
                response.mInterceptPageInfo = response.mBroadOrder.mInterceptPageInfo
            }
            return response
        }

        @JvmStatic
        fun processBroadOrderToBeShown(broadOrder: BroadOrder) {
            FlagHelper.getInstance().applyFlag(16)
            if (broadOrder.isSerial) {
                val tripState = ServingDelegate.getInstance().servingInfo.tripState
                // If the trip is not at status 4, BroadOrderManager's whole serial list is cleared
                // and nothing is broadcast, so queued serial orders are dropped.
                if (tripState == null || tripState.orderStatus() != 4) {
                    BroadOrderManager.getInstance().serialOrderList.clear()
                    return
                }
                val bundle = Bundle()
                bundle.putSerializable("param_serial_broad_order", broadOrder)
                BroadcastUtil.sendBroadcast("action_serial_view_show", { intent -> intent.putExtras(bundle) })
            } else {
                // This path sends BusinessApi's current orderInfo, not the broadOrder argument.
                OrderSender.getInstance().sendOrder(BusinessApi.getInstance().orderInfo)
            }
        }


        /**
         * 请求订单卡片，成功则展示系列单视图，否则发送已接单视图广播
         */
        @JvmStatic
        private fun requestOrderCard(order: BroadOrder) {
            val orderId = order.orderId
            val token = order.pushToken
            val pullType = order.pullType
            // The callback runs after this method returns, so the order id and pull type are read
            // into locals first.
            BroadOrderBiz.getOrderCard(orderId, 4, token, object : NetRequestCallback<NOrderCardResponse>{
                override fun onReceiveResponse(cmd: String?, response: NOrderCardResponse?) {
                    Logger2.getInstance().info("FlavorBroadOrderManager" + "serial dOrderCard response successfully")
                    if (response != null && response.errno == 0 && response.data != null) {
                        val bundle = Bundle()
                        // The card data takes the original order's pull type before it is
                        // broadcast to the serial view.
                        val baseBroadOrder = response.data.apply {
                            this.mPullType = pullType
                        }
                        bundle.putSerializable("param_serial_broad_order", baseBroadOrder)
                        BroadcastUtil.sendBroadcast("action_serial_view_show", { intent -> intent.putExtras(bundle) })
                    } else {
                        BroadcastUtil.sendBroadcast("action_serial_received_view_show",
                                { intent -> intent.putExtra("param_serial_strive_oid", orderId) })
                        Logger2.getInstance().info("FlavorBroadOrderManager" + "serial gopick ResponseOrderCard onReceiveResponse data error------")
                    }
                }

                // A network error sends the same fallback broadcast as a bad or empty response, so
                // every outcome sends exactly one of the two broadcasts.
                override fun onReceiveError(cmd: String?, response: BaseNetResponse) {
                    BroadcastUtil.sendBroadcast("action_serial_received_view_show",
                            { intent -> intent.putExtra("param_serial_strive_oid", orderId) })
                    Logger2.getInstance().info(TAG + "serial dOrderCard response error")
                }

            })
        }

        @JvmStatic
        fun acceptBroadOrder(broadOrder: BroadOrder) {
            // A serial order takes this branch only when no dispatching is in progress or a trip
            // is being served. Otherwise it falls through to the ordinary accept flow below.
            if (broadOrder.isSerial &&
                    (!BroadOrderBusinessService.getInstance().isDispatching || ServingDelegate.getInstance().isServing)) {
                // 仅在行程状态为4时处理系列单
                val tripState = ServingDelegate.getInstance().servingInfo.tripState
                // Returns without a broadcast or serving call, so a serial accept outside status 4
                // has no visible effect.
                if (tripState == null || tripState.orderStatus() != 4) return
                val orderId = broadOrder.orderId
                // The id is recorded before the card request, so it stays set even if that request
                // fails.
                setSerialOid(orderId)
                requestOrderCard(broadOrder)
                return
            }

            BroadOrderManager.getInstance().playGuideTtsAndShowNotification(broadOrder, R.raw.hh_broadorder_accept_succeed)
            BroadOrderTechOmegaUtil.startOrderServingPageMonitor(broadOrder.mOid)
            /**
             * pushToken通过Bundle传入Serving模块
             */
            val bundle = Bundle()
            bundle.putParcelable("topSpeed",
                    TopSpeedInfo(broadOrder.mOid, broadOrder.mPushToken, 4))
            // The TopSpeedInfo reaches the serving module through the bundle under the key
            // "topSpeed".
            ServingDelegate.getInstance().startServing(broadOrder.mOid, false, bundle, null)
            // Listeners are notified only after startServing has been called.
            OrderNotifier.getInstance().notifyOrderAccepted(broadOrder.mOid)

        }


        @JvmStatic
        private fun setSerialOid(orderId: String?) {
            // The key comes from the serving info itself, so the serial order id is written into
            // the current trip's order extras.
            val serialOidKey = ServingDelegate.getInstance().servingInfo.oidKey
            ServingDelegate.getInstance().servingInfo.setOrderExtra(serialOidKey, orderId)
        }


    }

}
