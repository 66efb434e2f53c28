/*
 * Wraps a RequestHandler as a zero-argument Boolean function; invoke forwards to isLocInfoReady,
 * which asks the handler on every call, so repeated polls see its current readiness.
 */
package com.peltelin.driver.home

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that returns the handler's isHeaderInfoReady() result on each invocation.
 */
internal class HomeRepositoryRequestHandlerRequestLocInfoReady(
    private val handler: HomeRepository.RequestHandler
) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        return isLocInfoReady()
    }
    fun isLocInfoReady(): Boolean {
        return handler.isHeaderInfoReady()
    }
}
