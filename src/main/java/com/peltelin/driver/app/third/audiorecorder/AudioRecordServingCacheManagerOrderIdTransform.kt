/*
 * An object that is itself a function type, so one shared instance serves wherever a
 * record-to-text mapping is asked for.
 */
package com.peltelin.driver.app.third.audiorecorder

/**
 * 取缓存录音记录的订单号
 */
internal object AudioRecordServingCacheManagerOrderIdTransform :
    (ServingRecordCacheModel) -> CharSequence {
    override fun invoke(it: ServingRecordCacheModel): CharSequence {
        // Used as a joinToString transform, yielding each record's order id.
        return it.orderInfo.mOrderId
    }

}
