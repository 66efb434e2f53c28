package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/**
 * Push 991005: the server lost the served order's location; the order and its status.
 */
class ServingNoLocationMsg {
    @SerializedName("oid")
    var oid: String? = null

    @SerializedName("order_status")
    var orderStatus: Int? = null
}
