/*
 * Gson fills it from the push's JSON by the @SerializedName keys. Missing keys leave the nullable
 * fields null and endTimestampSeconds at 0.
 */
package com.peltelin.driver.app.third.audiorecorder.push.model

import com.google.gson.annotations.SerializedName

/**
 * Push 991011: extend an order's trip recording until an end time (epoch seconds); scene 1 is the
 * risky-order scene.
 */
class ExtendRecordDmcMsg {
    @SerializedName("oid")
    var oid: String? = null

    @SerializedName("scene_type")
    var sceneType: Int? = null

    @SerializedName("base_product_id")
    var baseProductId: String? = null

    /**
     * Seconds, not milliseconds: multiply by 1000 before comparing with currentTimeMillis, so 90
     * seconds becomes 90000 ms.
     */
    @SerializedName("end_timestamp_seconds")
    var endTimestampSeconds: Long = 0

    override fun toString(): String {
        return "ExtendRecordDmcMsg(oid=$oid, sceneType=$sceneType, baseProductId=$baseProductId, " +
                "endTimestampSeconds=$endTimestampSeconds)"
    }
}
