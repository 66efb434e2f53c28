/*
 * Wraps a RequestHandler as a zero-argument Boolean function; invoke forwards to
 * isRewardInfoReady, which queries the handler on each call, so a caller that polls it sees
 * readiness change over time.
 */
package com.peltelin.driver.home

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that returns the handler's isHeaderInfoReady() result on each invocation.
 */
internal class HomeRepositoryRequestHandlerRequestRewardInfoReady(
    private val handler: HomeRepository.RequestHandler
) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        return isRewardInfoReady()
    }
    fun isRewardInfoReady(): Boolean {
        return handler.isHeaderInfoReady()
    }
}
