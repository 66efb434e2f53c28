/*
 * Declares a Retrofit endpoint that posts a WatermarkRequest as JSON and returns an unexecuted
 * Call for a WatermarkResponse.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.model.WatermarkResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface WatermarkApi {
    @Headers("Content-Type: application/json")
    @POST("/ssp/guard/driver/getWatermarkImage")
    fun getWatermarkImage(@Body body: WatermarkRequest): Call<WatermarkResponse>
}
