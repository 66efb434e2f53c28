package com.didi.sdk.business.orderselector.model

import android.text.TextUtils
import com.didi.sdk.tools.utils.ReflectUtils
import com.didi.sdk.view.picker.PickerString
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderSelectorSortType(
    @SerializedName("type") var value: Int = 0,
    @SerializedName("name") var name: String = "",
    var index: Int = 0
) : PickerString(name), Serializable {

    /**
     * Returns the same instance, mutated, so it can be chained; "mData" is only written when the
     * picker text is empty, so an existing value is kept.
     */
    fun resolve(index: Int): OrderSelectorSortType {
        // Instances built by Gson skip the super constructor, so the picker text is filled in here
        if (TextUtils.isEmpty(data)) {
            ReflectUtils.setField(this, "mData", name)
        }
        // Overwrites any index set earlier, including one from the constructor.
        this.index = index
        return this
    }
}
