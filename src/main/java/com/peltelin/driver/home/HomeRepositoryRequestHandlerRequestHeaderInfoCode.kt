/*
 * Adapts a RequestHandler to a zero-argument Int function: invoke and getHeaderInfoCode both read
 * headerInfoCode() from the handler afresh on every call and cache nothing.
 */
package com.peltelin.driver.home

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that supplies the handler's headerInfoCode() value as an Int.
 */
internal class HomeRepositoryRequestHandlerRequestHeaderInfoCode(
    private val handler: HomeRepository.RequestHandler
) : Lambda<Int>(0), () -> Int {
    override fun invoke(): Int {
        return getHeaderInfoCode()
    }
    fun getHeaderInfoCode(): Int {
        return handler.headerInfoCode()
    }
}
