package com.didiglobal.teemo

/**
 * Each getter returns the stored field, but at least a fixed per-field floor (maxOf). Setters
 * store the value unchecked, so a getter never returns a value below its floor.
 */
internal class RttConfig {
    //请求失败的时候的rtt
    private var failedRequestRTT = 7000

    //最大rtt缓存上限
    private val rttMaxCache = 30

    //RTT半衰期 单位ms
    private val rttHalfLife = 15000

    //http uplink rtt倍数系数
    private val transRTTCoefficient = 1.0

    //  HTTP RTT阈值
    private var httpRttThreshold = 500

    // 上行RTT阈值
    private var transRttThreshold = 500

    //rtt更新计数
    private var updateRttCount: Int = 10

    //Rtt检查时间间隔- 单位ms
    private var updateInterval: Int = 7000

    //RTT值有效时间上限 单位ms
    private var rttEffectiveTimeMax: Int = 10000

    //rtt更新差值
    private var updateRttDiff: Int = 10

    //http rtt有效body大小阈值
    private var httpRttEffectiveBodySize: Int = 1024 * 512


    fun getHttpRttThreshold(): Int {
        return maxOf(100, httpRttThreshold)
    }

    fun setUpdateRttDiff(value: Int) {
        updateRttDiff = value
    }

    fun getRttEffectiveTimeMax(): Int {
        return maxOf(1000, rttEffectiveTimeMax)
    }

    fun getUpdateRttDiff(): Int {
        return maxOf(5, updateRttDiff)
    }

    fun setRttEffectiveTimeMax(rttEffectiveTimeMax: Int) {
        this.rttEffectiveTimeMax = rttEffectiveTimeMax
    }

    fun getHttpRttEffectiveBodySize(): Int {
        return maxOf(1024, httpRttEffectiveBodySize)
    }

    fun getRttMaxCache(): Int {
        return maxOf(10, rttMaxCache)
    }

    fun setFailedRequestRTT(failedRequestRTT: Int) {
        this.failedRequestRTT = failedRequestRTT
    }

    fun getFailedRequestRTT() = maxOf(1000, failedRequestRTT)

    fun getTransRttThreshold(): Int {
        return maxOf(100, transRttThreshold)
    }

    fun setHttpRttThreshold(httpRttThreshold: Int) {
        this.httpRttThreshold = httpRttThreshold
    }

    fun getUpdateRttCount(): Int {
        return maxOf(5, updateRttCount)
    }

    fun setUpdateRttCount(updateRttCount: Int) {
        this.updateRttCount = updateRttCount
    }

    fun getRttHalfLife(): Int {
        return maxOf(5000, rttHalfLife)
    }

    fun setTransRttThreshold(transRttThreshold: Int) {
        this.transRttThreshold = transRttThreshold
    }

    fun setUpdateInterval(updateInterval: Int) {
        this.updateInterval = updateInterval
    }

    fun getUpdateInterval(): Int {
        return maxOf(1000, updateInterval)
    }

    fun setHttpRttEffectiveBodySize(httpRttEffectiveBodySize: Int) {
        this.httpRttEffectiveBodySize = httpRttEffectiveBodySize
    }

    fun getTransRTTCoefficient(): Double {
        // The Double coefficient has 0.1 as its floor.
        return maxOf(0.1, transRTTCoefficient)
    }
}
