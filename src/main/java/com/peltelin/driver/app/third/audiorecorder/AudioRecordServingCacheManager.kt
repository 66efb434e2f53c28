/*
 * Keeps per-order recording state for orders in service and for orders whose recording runs past
 * the trip, and decides when recording restarts, counts down or ends. In-trip orders sit in
 * mRecordMap and extended ones in mExtendMap; getAllRecordCache merges both into a fresh copy. A
 * main-thread Handler ticks once a second toward the shortest remaining extension. Most updates
 * end in startRecord, which folds elapsed ticks into extended durations through
 * updateCacheDuration, then restarts the countdown and broadcasts, or ends the trip when nothing
 * is cached. Methods that change a duration call updateCacheDuration first so ticks already
 * counted are not lost.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.RecordInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import recordconfig.RecordConfigManager
import orderinfo.ServingOrderInfo
import java.util.concurrent.ConcurrentHashMap

object AudioRecordServingCacheManager {
    const val ACTION_RECORD_START_BY_CACHE_CHANGE = "action_record_start_by_cache_change"
    const val ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished"
    const val TAG = "AudioRecordServingCacheManager -> "
    const val WHAT_RECORD_COUNT_DOWN = 1

    // 无拼车场景，订单正常结束之前的录音时长
    private var prolongedDurationForNormal: Long = 0
    // 无拼车场景，订单提前结束时的录音时长
    private var prolongedDurationForPreFinish: Long = 0

    //key: oid, value: ServingRecordCacheModel
    private val mRecordMap = ConcurrentHashMap<String, ServingRecordCacheModel>()

    //key: oid, value: ServingRecordCacheModel
    private var mExtendMap = ConcurrentHashMap<String, ServingRecordCacheModel>()

    // 单位 s
    internal var mCountDownTime: Long = 0
    /**
     * Ticks counted since the countdown last started. The first message is handled at once, so
     * this is already 1 after it. updateCacheDuration subtracts it from extended durations and
     * resets it.
     */
    internal var mTempStepTime = 0

    /**
     * Each tick adds one and reposts itself a second later. With a countdown of 30, startRecord
     * runs on the 30th tick.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                WHAT_RECORD_COUNT_DOWN -> {
                    mTempStepTime++
                    if (mTempStepTime >= mCountDownTime) {
                        AudioRecorderInitHelper.log(
                            TAG + "延长录音结束，时长 = " + mTempStepTime + "秒"
                        )
                        startRecord("type_count_down_finish")
                    } else {
                        sendEmptyMessageDelayed(WHAT_RECORD_COUNT_DOWN, 1000.toLong())
                    }
                }
            }
        }
    }

    /**
     * 更新 Map 中的录音订单状态
     *
     * @param oid       该订单号
     * @param orderInfo 更新数据
     */
    fun updateRecordOrderCache(oid: String, orderInfo: NOrderInfo) {
        AudioRecorderInitHelper.log(TAG + "updateRecordOrderCache：oid = " + oid + ", record_flag = " + orderInfo.mRecordInfo?.flag)
        if (isInvalidOid(oid)) {
            return
        }
        val cacheModel = getAllRecordCache()[oid]
        // Recording restarts only when updateOrderInfo returns true. An oid found in neither map
        // is dropped by isInvalidOid.
        if (cacheModel != null && cacheModel.updateOrderInfo(orderInfo)) {
            startRecord("type_record_flag_change")
        }
    }

    fun initRecordCacheDelayDuration(
        oid: String, duration: Long,
        isOrderPreFinished: Boolean = false
    ) {
        AudioRecorderInitHelper.log(TAG + "initRecordCacheDelayDuration：oid = " + oid + ", duration = " + duration + ", isOrderPreFinished = " + isOrderPreFinished)
        if (isInvalidOid(oid)) {
            return
        }
        val cacheModel = getAllRecordCache()[oid]
        if (cacheModel != null) {
            // Elapsed ticks are folded into the extended durations before this one changes, so the
            // new value is not later reduced by time counted before it.
            updateCacheDuration()
            // Extend-record orders take the caller's duration, and zero or less removes the order
            // from both maps. Other orders ignore duration and take a value stored by
            // initNoCarpoolRecordDelayDuration.
            if (cacheModel.orderInfo.isExtendRecord()) {
                if (duration > 0) {
                    cacheModel.prolongedDuration = duration
                } else {
                    deleteRecordCache(oid)
                }
            } else {
                cacheModel.prolongedDuration = if ((isOrderPreFinished)) prolongedDurationForPreFinish else prolongedDurationForNormal
            }
            startRecord("type_record_duration_change")
        }
    }

    /**
     * Only extended orders and the timer are cleared; in-trip orders stay.
     */
    fun clearExtendRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearExtendRecordCache")
        mExtendMap.clear()
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        mCountDownTime = 0
        mTempStepTime = 0
    }

    /**
     * Only extended orders that need recording and have a positive duration count. With extended
     * A=40, B=25 and C=0, the result is 25.
     */
    fun getShortestExtendDuration(): Long {
        if (!hasNeedRecordOrder()) {
            return 0
        }
        return mExtendMap.values.filter {
            it.orderInfo.isNeedRecord() && it.prolongedDuration > 0
        }.run {
            minByOrNull { it.prolongedDuration }?.prolongedDuration ?: 0
        }
    }

    /**
     * Returns the comma-joined ids of cached orders needing recording, in hash-map order. A null
     * id adds an empty string.
     */
    fun getValidRecordOrderIds(): String {
        if (!hasNeedRecordOrder()) {
            return ""
        }
        return getAllRecordCache().values.filter {
            it.orderInfo.isNeedRecord()
        }.joinToString(",") {
            it.orderInfo.mOrderId?: ""
        }
    }

    /** The extend-record push's update: the order's recording goes on for that many more seconds. */
    fun extendRecord(oid: String, baseProductId: String?, extendDurationInSeconds: Long) {
        updateExtendRecordByDmc(oid, baseProductId, extendDurationInSeconds)
    }

    fun updateExtendRecordByDmc(oid: String, baseProductId: String?, duration: Long) {
        AudioRecorderInitHelper.log(TAG + "updateExtendRecordByDmc：oid = " + oid + ", baseProductId = " + baseProductId + ", duration = " + duration)

        // An extended entry takes precedence over the in-trip entry for the same oid.
        var cacheModel = mRecordMap[oid]
        val extendModel = mExtendMap[oid]
        extendModel?.let{
            cacheModel = it
        }
        cacheModel?.let {
            // For an extended entry, counted ticks are subtracted: with 60 stored and 20 ticks,
            // current is 40. A push of 30 is then ignored and 90 replaces it.
            val currentDuration = if (extendModel != null) {
                (it.prolongedDuration - mTempStepTime).coerceAtLeast(0)
            } else {
                it.prolongedDuration
            }
            if (currentDuration >= duration) {
                AudioRecorderInitHelper.log(TAG + "updateExtendRecordByDmc 保留当前延长录音，oid = " + oid + ", currentDuration = " + currentDuration + ", dmcDuration = " + duration)
                // This returns from the whole method, so startRecord is skipped when the current
                // duration is kept.
                return
            }
            // This may delete this very entry if its time ran out; the put below re-adds it with
            // the new duration.
            updateCacheDuration()
            AudioRecorderInitHelper.log(TAG + "updateExtendRecordByDmc 更新延长录音，oid = " + oid + ", currentDuration = " + currentDuration + ", dmcDuration = " + duration)
            it.prolongedDuration = duration
            mRecordMap.remove(oid)
            // Only mExtendMap feeds the countdown, so moving the entry here makes it count down.
            mExtendMap[oid] = it
        } ?: run {
            // With no cached entry, a minimal order is built from the pushed ids and
            // RecordInfo(1), matching initExtendRecordCache.
            updateCacheDuration()
            val orderInfo = NOrderInfo()
            orderInfo.mOrderId = oid
            orderInfo.baseProductId  = baseProductId
            orderInfo.mRecordInfo = RecordInfo(1)
            mExtendMap[oid] = ServingRecordCacheModel(orderInfo, duration)
        }
        startRecord("type_extend_record_duration_change")
    }

    fun updateCacheDuration() {
        AudioRecorderInitHelper.log(TAG + "updateCacheDuration mTempStepTime = " + mTempStepTime)
        // The pending tick is removed first, so the timer stays stopped until
        // startCountDownByDelay runs.
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        if (mTempStepTime <= 0) {
            return
        }
        // Removing entries while iterating a ConcurrentHashMap view does not throw. With 30 ticks,
        // an entry of 50 is left with 20 and one of 30 is deleted; entries already at zero are
        // skipped.
        val iterator = mExtendMap.values.iterator()
        while (iterator.hasNext()) {
            val cacheModel = iterator.next()
            if (cacheModel.prolongedDuration > 0) {
                AudioRecorderInitHelper.log(
                    TAG + "updateCacheDuration 更改延长前" + cacheModel.orderInfo.mOrderId
                            + "时间" + cacheModel.prolongedDuration
                )
                if (cacheModel.prolongedDuration - mTempStepTime > 0) {
                    cacheModel.reduceProlongedDuration(
                        cacheModel.prolongedDuration - mTempStepTime
                    )
                    AudioRecorderInitHelper.log(
                        TAG + "updateCacheDuration 更改延长后" + cacheModel.orderInfo.mOrderId
                                + "时间" + cacheModel.prolongedDuration
                    )
                } else {
                    deleteRecordCache(cacheModel.orderInfo.mOrderId!!)
                }
            }
        }
        // The reset keeps the same ticks from being subtracted twice.
        mTempStepTime = 0
    }

    fun clearTailwindRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearTailwindRecordCache")
        val tailwindCacheMap: MutableMap<String, ServingRecordCacheModel> = LinkedHashMap<String, ServingRecordCacheModel>()
        for ((key, value) in mExtendMap.entries) {
            if (value.orderInfo.isExtendRecord()) {
                tailwindCacheMap[key] = value
            }
        }
        // Only extended entries of extend-record orders are removed.
        mExtendMap.keys.removeAll(tailwindCacheMap.keys)
    }

    fun getFirstServingInfo(): ServingOrderInfo? {
        // This follows hash-map order, not insertion order.
        return getAllRecordCache().values.firstOrNull()?.orderInfo
    }

    fun startRecord(type: String) {
        // When tryStartRecord returns true, none of the cache work below runs, not even folding
        // ticks.
        if (ServingRecordStartHelper.tryStartRecord(type)) {
            return
        }
        AudioRecorderInitHelper.log(TAG + "startRecord type： $type")

        updateCacheDuration()
        if (getAllRecordCache().isEmpty()) {
            onTravelEnd()
            return
        }
        startCountDownByDelay()
        BroadcastUtil.sendBroadcast(ACTION_RECORD_START_BY_CACHE_CHANGE)
    }

    /**
     * 订单正常结束，但可能存在延长录音的情况
     */
    fun moveRecordCacheToExtend() {
        // An in-trip entry overwrites an extended one with the same oid.
        mExtendMap.putAll(mRecordMap)
        mRecordMap.clear()
    }

    fun getAllRecordCache(): ConcurrentHashMap<String, ServingRecordCacheModel> {
        // Extended entries overwrite in-trip ones sharing an oid. The map is new on each call, but
        // the model objects are shared.
        return ConcurrentHashMap<String, ServingRecordCacheModel>(mRecordMap).apply {
            putAll(mExtendMap)
        }
    }

    fun startCountDownByDelay() {
        // The elapsed count is reset here, and a shortest duration of 0 leaves the timer stopped.
        mCountDownTime = getShortestExtendDuration()
        mTempStepTime = 0
        AudioRecorderInitHelper.log(TAG + "startCountDownByDelay：time = " + mCountDownTime)
        if (mCountDownTime > 0) {
            mHandler.sendEmptyMessage(WHAT_RECORD_COUNT_DOWN)
        }
    }

    fun getExtendRecordMap(): ConcurrentHashMap<String, ServingRecordCacheModel> {
        AudioRecorderInitHelper.log(
            TAG + "getRelatedTravelOrderIds = "
                    + mExtendMap.size)
        // The live map is returned, so callers' changes alter the cache.
        return mExtendMap
    }

    fun initNoCarpoolRecordDelayDuration(prolongedDurationInMillis: Long, prolongedDurationInMillisForPreFinished: Long) {
        AudioRecorderInitHelper.log(TAG + "initNoCarpoolRecordDelayDuration normalDuration = " + prolongedDurationInMillis + ", preFinishDuration = " + prolongedDurationInMillisForPreFinished)
        prolongedDurationForNormal = prolongedDurationInMillis
        prolongedDurationForPreFinish = prolongedDurationInMillisForPreFinished
    }

    fun clearRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearRecordCache")
        mRecordMap.clear()
    }

    fun startBilling() {
        AudioRecorderInitHelper.log(TAG + "startBilling")
        // All extended orders are dropped, and startRecord then ends the trip if no in-trip order
        // remains.
        if (getExtendRecordMap().isNotEmpty()) {
            clearExtendRecordCache()
            startRecord("type_extend_record_duration_change")
        }
    }

    fun isNoRecordNeeded(): Boolean {
        val cache = getAllRecordCache()
        return if (cache.isEmpty()) {
            true
        } else {
            // Returns true for an empty cache, otherwise only when every cached order reports
            // recording completed.
            getAllRecordCache().values.all {
                it.orderInfo.isRecordCompleted()
            }
        }
    }

    fun initOrderRecordCache(orderList: ArrayList<NOrderInfo>?) {
        AudioRecorderInitHelper.log(TAG + "init")
        clearRecordCache()
        // The in-trip map is rebuilt; other extended entries survive.
        clearTailwindRecordCache()
        orderList?.let {
            // An empty list returns before startRecord.
            if (it.isEmpty()) {
                return
            }
            for (orderInfo in it) {
                // One order asking for it clears all extended entries and the timer, even ones
                // added by earlier iterations.
                if (orderInfo.needClearExtendRecord()) {
                    clearExtendRecordCache()
                }
                if (orderInfo.mOrderId != null && !TextUtil.isBlankText(orderInfo.mOrderId)) {
                    try {
                        // 通过 Gson 复制一份订单信息
                        val gson = Gson()
                        // The cache gets its own object, so the caller's later changes to
                        // orderInfo do not reach it. If copying throws, the original is stored
                        // instead.
                        val jsonObj = gson.toJson(orderInfo)
                        val copInfo = gson.fromJson(jsonObj, NOrderInfo::class.java)
                        mRecordMap[orderInfo.mOrderId!!] = ServingRecordCacheModel(copInfo, 0)
                    } catch (e: Exception) {
                        AudioRecorderInitHelper.log(TAG + "NOrderInfo copy exception, errMessage = " + e.message)
                        mRecordMap[orderInfo.mOrderId!!] = ServingRecordCacheModel(orderInfo, 0)
                    }
                    AudioRecorderInitHelper.log(
                        TAG + "进入行程中的订单 order_list =" + orderInfo.mOrderId +
                                "是否可录音" + orderInfo.isNeedRecord()
                    )
                }
            }
            if (RecordConfigManager.getInstance().isRecordEnabled()) {
                startRecord("type_record_cache_init")
            }
        }
    }

    fun initExtendRecordCache(orderList: ArrayList<NCheckVoiceRecordResponse.Data.RecordData>?) {
        // Extended entries and the timer are cleared even for a null or empty list, or when
        // OrderCache holds no orders.
        clearExtendRecordCache()
        orderList?.let {
            if (it.isEmpty()) {
                return
            }
            if (!OrderCache.getInstance().hasOrders()) {
                return
            }
            for (recordData in it) {
                if (recordData.orderId != null && !TextUtil.isBlankText(recordData.orderId)
                        && recordData.voiceRecordExtensionTime != null
                        && recordData.voiceRecordExtensionTime.toInt() > 0) {
                    AudioRecorderInitHelper.log(TAG + "当前延长录音的订单 order_list =" + recordData.orderId)
                    val orderInfo = NOrderInfo()
                    orderInfo.mOrderId = recordData.orderId
                    orderInfo.baseProductId  = recordData.baseProductId
                    orderInfo.mRecordInfo = RecordInfo(1)
                    val extendTime = recordData.voiceRecordExtensionTime
                    mExtendMap[recordData.orderId!!] = ServingRecordCacheModel(
                        orderInfo, extendTime.toInt().toLong()
                    )
                }
            }
            // This runs once even if no entry qualified.
            startRecord("type_extend_record_duration_change")
        }
    }

    fun isInvalidOid(oid: String): Boolean {
        // Blank ids and ids found in neither map count as invalid.
        return TextUtil.isBlankText(oid) || getAllRecordCache().isEmpty()
                ||  !getAllRecordCache().containsKey(oid)
    }

    fun deleteRecordCache(oid: String) {
        if (isInvalidOid(oid)) {
            return
        }
        AudioRecorderInitHelper.log(TAG + "delete： oid = " + oid)
        mExtendMap.remove(oid)
        mRecordMap.remove(oid)
    }

    fun hasNeedRecordOrder(): Boolean {
        val cache = getAllRecordCache()
        return if (cache.isNotEmpty()) {
            getAllRecordCache().values.any {
                it.orderInfo.isNeedRecord()
            }
        } else {
            false
        }
    }


    fun onTravelEnd() {
        AudioRecorderInitHelper.log(TAG + "onTravelEnd")
        // In-trip orders become extended, and the countdown restarts on the shortest remaining
        // extension before the finished broadcast.
        moveRecordCacheToExtend()
        updateCacheDuration()
        startCountDownByDelay()
        BroadcastUtil.sendBroadcast(ACTION_ORDER_SERVING_ACTIVITY_FINISHED)
    }

    fun getRecordOrderIds(): List<String>? {
        if (!hasNeedRecordOrder()) {
            // Returns null, not an empty list, when nothing needs recording.
            return null
        }
        val list = arrayListOf<String>()
        getAllRecordCache().values.forEach {
            if (it.orderInfo.isNeedRecord()) {
                list.add(it.orderInfo.mOrderId)
            }
        }
        return list
    }

    fun clearTotalRecordCache() {
        AudioRecorderInitHelper.log(TAG + "clearTotalRecordCache")
        // Both maps and the countdown are cleared without calling startRecord.
        clearRecordCache()
        clearExtendRecordCache()
    }
}
