/*
 * Wraps a network response, adding a "data" payload of type T that Gson reads from JSON.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

open class HomeResponse<T> : BaseNetResponse() {

    /**
     * Stays null when the JSON has no "data" key.
     */
    @JvmField
    @SerializedName("data")
    var data: T? = null

}
