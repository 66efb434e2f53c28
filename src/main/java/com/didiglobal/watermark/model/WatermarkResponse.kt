/*
 * Parsed watermark answer; WatermarkViewManager reads only data.shortCode from it.
 */
package com.didiglobal.watermark.model

/**
 * The watermark server's answer; data.shortCode names the watermark shown on screen.
 */
data class WatermarkResponse(
    val errno: Int = 0,
    val data: Data? = null
) {
    data class Data(
        val shortCode: String? = null
    )
}
