package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/**
 * Push 991008: a dialog for the orders it names (type 1: the arrival interception, its model as
 * JSON).
 */
class CommonDialogDmcResultMsg {
    @SerializedName("order_id")
    var orderId: String = ""

    @SerializedName("type")
    var type: Int? = null

    @SerializedName("json")
    var json: String? = null
}
