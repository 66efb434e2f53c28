/*
 * Stores the latest WatermarkResponse in a volatile field that any thread can update. isEnabled is
 * false for a null response, null data, or a null or empty short code.
 */
package com.didiglobal.watermark.view

import com.didiglobal.watermark.model.WatermarkResponse

/**
 * Holds the watermark server's current answer; the watermark is on while that answer names a
 * short code.
 */
object WatermarkViewManager {
    @Volatile
    private var response: WatermarkResponse? = null

    fun currentResponse(): WatermarkResponse? = response

    fun update(response: WatermarkResponse?) {
        this.response = response
    }

    fun isEnabled(): Boolean = !currentResponse()?.data?.shortCode.isNullOrEmpty()
}
