/*
 * Runs once per refresh from HomeRepository.request, in a fixed order: header, city id, hot map,
 * location, rewards. When send returns null for a header, hot map or location request, its bits
 * are cleared instead of counted, so the delivered flags show only the parts really sent.
 */
package com.peltelin.driver.home

import com.peltelin.driver.sdk.util.CityIdUtil
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that issues each request whose flag bit is set on the handler.
 */
internal class HomeRepositoryRequestHandlerRequestDispatcher(
    val handler: HomeRepository.RequestHandler
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        dispatchRequestSteps()
    }

    fun dispatchRequestSteps() {
        // The counter restarts at zero on every run, so it counts only requests issued in this
        // pass.
        handler.pendingCounter.set(0)

        // 请求发出则计数加一，否则清除对应的标志位
        if (handler.hasFlag(2) ||
            handler.hasFlag(4)) {
            // Header info serves both bits 2 and 4. If no request object is returned, both bits
            // are dropped and nothing is counted.
            handler.setHeaderInfo(handler.headerInfo()?.also {
                // also runs only on a non-null request. Otherwise run clears the bits and yields
                // Unit, which setHeaderInfo turns into null.
                handler.pendingCounter.incrementAndGet()
            } ?: run {
                handler.clearFlag(2)
                handler.clearFlag(4)
            })
        }

        if (handler.hasFlag(8)) {
            // The city id request is not added to pendingCounter here.
            CityIdUtil.getInstance().requestCityId(CityIdRequestCallback(this))
        }

        if (handler.hasFlag(32)) {
            handler.setHotMapInfo(handler.hotMapInfo()?.also {
                handler.pendingCounter.incrementAndGet()
            } ?: run {
                handler.clearFlag(32)
            })
        }

        // Bit 512 is the driver's place, sent through the geo reverse service rather than
        // NetRequestManager.
        if (handler.hasFlag(512)) {
            handler.setLocInfo(handler.locInfo()?.also {
                handler.pendingCounter.incrementAndGet()
            } ?: run {
                handler.clearFlag(512)
            })
        }

        // requestRewardInfo increments pendingCounter itself, before it sends.
        if (handler.hasFlag(64)) {
            // The reward request is started without touching pendingCounter in this method.
            handler.requestRewardInfo()
        }
    }
}
