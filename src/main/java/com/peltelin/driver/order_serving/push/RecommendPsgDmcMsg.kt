package com.peltelin.driver.order_serving.push

import com.google.gson.annotations.SerializedName

/**
 * Push 991010: whether the recommended-passenger floating bar shows (1), and its text.
 */
class RecommendPsgDmcMsg {
    @SerializedName("show_floating_bar")
    var showFloatingBar: Int? = null

    @SerializedName("floating_bar_text")
    var floatingBarText: String? = null
}
