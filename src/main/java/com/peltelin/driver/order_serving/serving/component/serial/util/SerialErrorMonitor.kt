/*
 * Measures how long a broad order takes from a start event to its closing result, and reports it
 * to the event tracker. Callers pass a type 1 start event into handleTrackEvent. The listener
 * registered in init turns order results into type 3 end events on the same path. The start is
 * kept in memory and in storage, so an end event still finds it after the memory copy is lost.
 * Both copies are cleared once an end is reported.
 */
package com.peltelin.driver.order_serving.serving.component.serial.util

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.StorageService
import com.didi.sdk.business.api.StorageServiceProvider
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.SerialTrackEvent

/**
 * The init block runs on first access to this object, so order results are only watched after
 * something has touched it.
 */
object SerialErrorMonitor {

    // 存储开始事件使用的key名
    private const val KEY_START_TRACK_INFO = "key_start_track_info"

    // saas事件存储实例
    private val mStorage: StorageService.Storage =
        StorageServiceProvider.getStorageService().getStorage("hh_serial_error_monitor_start_track_info")
    // 上一个开始事件实体
    private var mStartTrackEvent: SerialTrackEvent? = null


    init {
        // 设置监听
        BroadOrderBusinessService.getInstance().orderCache
            .addOnBroadOrderResultListener(object : IBroadOrderCache.IOnBroadOrderResultListener {
                // Each result below builds a type 3 end event stamped with the current time; it is
                // reported only if it matches the saved start.
                override fun onStriveSuccess(result: BroadOrderStriveResult) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            result.orderID,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

                // A failed strive leaves the start in place, so a later result for the same order
                // can still close it.
                override fun onStriveFail(result: BroadOrderStriveResult) {
                }

                override fun onStriveTimeout(result: BroadOrderStriveResult) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            result.orderID,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

                override fun onStriveCancel(result: BroadOrderStriveResult) {
                    handleTrackEvent(
                        SerialTrackEvent(
                            3,
                            result.orderID,
                            null,
                            System.currentTimeMillis()
                        )
                    )
                }

                override fun onOrderFinished(oid: String) {
                    handleTrackEvent(SerialTrackEvent(3, oid, null, System.currentTimeMillis()))
                }

                override fun onOrderCancelled(result: BroadOrderResultCancelled) {
                    handleTrackEvent(SerialTrackEvent(3, result.mOrderId, null, System.currentTimeMillis()))
                }

            })
    }


    @JvmStatic
    fun handleTrackEvent(trackInfo: SerialTrackEvent) {
        // 检查有无oid
        if (TextUtil.isBlankText(trackInfo.oid)) {
            // Events without an order id are dropped before they can overwrite or clear the saved
            // start.
            return
        }
        // 类型为1的开始事件保存下来并上报
        if (trackInfo.serialEventType == 1) {
            // A new start replaces any earlier one, so only the latest order can be measured; it
            // is reported at once with a zero duration.
            this.mStartTrackEvent = trackInfo
            saveStartTrackEvent(trackInfo)
            reportSerialEvent(
                trackInfo.serialEventType,
                trackInfo.oid ?: "",
                trackInfo.timestamp,
                0L,
                trackInfo.isSpeedOrder
            )
            return
        }
        // 如果该次事件之前没有对应的开始事件，则不处理
        if (this.mStartTrackEvent == null) {
            // 加载上次保存的开始事件
            this.mStartTrackEvent = loadStartTrackEvent()
        }
        // An end for another order is ignored and keeps the saved start untouched.
        if (!TextUtil.isEqualText(this.mStartTrackEvent?.oid, trackInfo.oid)) {
            return
        }
        // The elvis binds before the comparison, so a missing start or a non-positive start time
        // both bail out.
        if (this.mStartTrackEvent?.timestamp ?: 0L <= 0) {
            return
        }
        // 计算耗时
        val diff =
            trackInfo.timestamp - (this.mStartTrackEvent?.timestamp
                ?: 0L)
        // 上报
        reportSerialEvent(
            trackInfo.serialEventType,
            trackInfo.oid ?: "",
            trackInfo.timestamp,
            diff,
            this.mStartTrackEvent?.isSpeedOrder
        )
        // 清空保存的数据
        saveStartTrackEvent(null)
        // Clearing both copies means a second end event for the same order finds no start and is
        // not reported.
        this.mStartTrackEvent = null
    }

    /**
     * 从saas存储中加载开始事件
     */
    private fun loadStartTrackEvent(): SerialTrackEvent? {
        return try {
            val infoJson = mStorage.getString(
                KEY_START_TRACK_INFO,
                ""
            )
            // Any read or parse failure yields null, which handleTrackEvent treats as having no
            // start.
            Gson().fromJson(infoJson, SerialTrackEvent::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 埋点上报
     * [eventType] 埋点事件类型
     * [oid] 订单id
     * [timestamp] 埋点时间戳
     * [diffMills] 耗时
     * [isSpeedOrder] true-速单，false-非速单
     */
    fun reportSerialEvent(
        eventType: Int, oid: String, timestamp: Long,
        diffMills: Long, isSpeedOrder: Boolean? = null,

        ) {
        // Durations become whole seconds by integer division: a start at 1000 ms and an end at
        // 4500 ms give diff 3500 and diff_sec 3. is_speed_order is 1 only for true, so null counts
        // as 0.
        val params: Map<String, Any?> = mapOf(
            Pair("serial_event_type", eventType),
            Pair("is_speed_order", if (isSpeedOrder == true) 1 else 0),
            Pair("oid", oid),
            Pair("timestamp_sec", timestamp / 1000),
            Pair("diff_sec", diffMills / 1000)
        )
        EventTracker.getInstance().trackEvent("hh_broadorder_serial_error_bt", params)
    }

    /**
     * 保存开始事件
     * [event] 事件实体
     */
    private fun saveStartTrackEvent(event: SerialTrackEvent?) {
        // Gson writes a null event as the JSON null literal, which loads back as null and so
        // clears the stored start.
        mStorage.putString(KEY_START_TRACK_INFO, Gson().toJson(event))
    }
}
