package com.didiglobal.watermark.model

/**
 * What the watermark image is asked for with: who (user, session, token), where (city) and which
 * app (platform, version).
 */
data class WatermarkRequest(
    val platformType: Int = 0,
    val appVersion: String? = null,
    val cityId: String? = null,
    val token: String? = null,
    val uid: String? = null,
    val sid: String? = null
)
