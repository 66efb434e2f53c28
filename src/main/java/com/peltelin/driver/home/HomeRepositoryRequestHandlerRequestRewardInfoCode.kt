/*
 * Wraps a RequestHandler as a zero-argument Int function; invoke forwards to getRewardInfoCode,
 * which reads the handler's code on every call and keeps no copy of it.
 */
package com.peltelin.driver.home

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that returns the handler's headerInfoCode() value on each invocation.
 */
internal class HomeRepositoryRequestHandlerRequestRewardInfoCode(
    private val handler: HomeRepository.RequestHandler
) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int {
        return getRewardInfoCode()
    }
    fun getRewardInfoCode(): Int {
        return handler.headerInfoCode()
    }
}
