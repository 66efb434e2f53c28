/*
 * Keeps a record of in-progress order ids and their travel id in RecoverStorage, then sends it as
 * a tracking event when reportTerminate is later called. updateCacheByIntoCharge writes the ids as
 * one comma-joined string, together with the current order's travel id and a timestamp in seconds,
 * and reportTerminate reads them back. Both methods do nothing while ApolloConfig is disabled, and
 * reportTerminate also needs ReportSwitch reporting to be enabled.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ReportSwitch
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import kotlin.jvm.JvmStatic

object RecoverReportManager {
    const val TAG = "RecoverReportManager -> "

    /**
     * 更新本地缓存
     */
    @JvmStatic
    fun updateCacheByIntoCharge() {
        // 先判断开关
        if (!ApolloConfig.isEnabled()) {
            Logger2.instance().info(TAG, "updateCacheByIntoCharge apollo == false")
            return
        }

        val curOrderList: ArrayList<NOrderInfo> = OrderCache.getInstance().inProgressOrders
        if (curOrderList.isEmpty()) {
            Logger2.instance().info(TAG, "updateCacheByIntoCharge serving order is empty")
            return
        }

        // 已记录的 oid
        var oids = RecoverStorage.getOids()
        // 已记录的 travelId
        val travelId = RecoverStorage.getTravelId()

        for (orderInfo in curOrderList) {
            // 当前未记录的 oid
            val oid = orderInfo.mOrderId
            // Membership is tested against the stored comma-joined string, so orders it already
            // contains are skipped, and the method writes and returns at the first order it does
            // not contain.
            if (!oids.contains(oid)) {
                val order: NOrderInfo? = OrderCache.getInstance().currentOrder
                val curTravelId = order?.travelId
                // An empty stored travel id, or one that differs from the current order's,
                // replaces the whole record with all in-progress ids; for example, stored "7,8"
                // with orders 9 and 10 under a new travel id becomes "9,10".
                if (TextUtil.isEmpty(travelId) || travelId != curTravelId) {
                    // 说明有多个主单，或者当前所有主单都没记录过
                    oids = curOrderList.joinToString(",") { it.mOrderId }
                } else {
                    // 针对跟已缓存的 travelId 相同的主单，仅拼接未记录的订单 id
                    val orders = ArrayList<NOrderInfo>()
                    for (info in curOrderList) {
                        val itemOId = info.mOrderId
                        if (!oids.contains(itemOId)) {
                            orders.add(info)
                        }
                    }
                    // With the same travel id, only the ids not yet contained are appended; for
                    // example, stored "7,8" with orders 8 and 9 becomes "7,8,9".
                    for (item in orders) {
                        val itemOId = item.mOrderId
                        oids += ",$itemOId"
                    }
                }

                // Stored in seconds, the same unit as the launch_timestamp that reportTerminate
                // sends.
                val lastTime = System.currentTimeMillis() / 1000
                RecoverStorage.setOids(oids)
                RecoverStorage.setTravelId(curTravelId)
                RecoverStorage.setLastKillTimestamp(lastTime)

                Logger2.instance().info(TAG, "更新本地缓存信息（进送驾态）：oids = $oids, travelId = $curTravelId, lastTime = $lastTime")
                return
            }
        }

        Logger2.instance().info(TAG, "updateCacheByIntoCharge current all order already exist")
    }

    /**
     * 上报进程结束
     */
    @JvmStatic
    fun reportTerminate() {
        // 先判断开关
        if (!ApolloConfig.isEnabled()) {
            return
        }

        if (!ReportSwitch.instance().isReportEnabled) {
            return
        }

        val oids: String = RecoverStorage.getOids()
        // An empty record sends no event, but the timer below still starts, and the stored values
        // are not cleared here.
        if (!TextUtil.isEmpty(oids)) {
            val bundle = hashMapOf<String, Any>(
                "oid" to oids,
                "lastkill_timestamp" to RecoverStorage.getLastKillTimestamp(),
                "launch_timestamp" to System.currentTimeMillis() / 1000,
            )
            EventTracker.instance().track("hh_driver_terminate_app_bt", bundle)

            Logger2.instance().info(TAG, "上报：oids = $oids, lastTime = ${bundle["lastkill_timestamp"]}")
        }


        RecoverTimer.startTimer()
    }



}
