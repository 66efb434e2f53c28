/*
 * Wraps a RequestHandler as a zero-argument Int function; invoke forwards to getLocInfoCode, which
 * reads the handler on every call and stores nothing between calls.
 */
package com.peltelin.driver.home

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that returns the handler's headerInfoCode() value when invoked.
 */
internal class HomeRepositoryRequestHandlerRequestLocInfoCode(
    private val handler: HomeRepository.RequestHandler
) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int {
        return getLocInfoCode()
    }
    fun getLocInfoCode(): Int {
        return handler.headerInfoCode()
    }
}
