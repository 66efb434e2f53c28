/*
 * Adapts a RequestHandler to a zero-argument Boolean function so a caller can poll readiness;
 * invoke goes through isHeaderInfoReady, which asks the handler again on every call.
 */
package com.peltelin.driver.home

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that reports the handler's isHeaderInfoReady() result on each call.
 */
internal class HomeRepositoryRequestHandlerRequestHeaderInfoReady(
    private val handler: HomeRepository.RequestHandler
) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        return isHeaderInfoReady()
    }
    fun isHeaderInfoReady(): Boolean {
        return handler.isHeaderInfoReady()
    }
}
