/*
 * A mutable holder in which every property defaults to 0 or null, so it can be built with no
 * arguments and filled in field by field.
 */
package poi.input

import android.content.Context
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.city.RpcCity

/**
 * What the address page is opened with: start (1) or end (2) address, the product and caller,
 * the start and end places (null: where the driver is) and the cities to choose from.
 */
class PoiSelectInput(
    var addressType: Int = 0,
    var productId: String? = null,
    var accKey: String? = null,
    var callerId: String? = null,
    var startPoi: RpcPoi? = null,
    var endPoi: RpcPoi? = null,
    var cities: Cities? = null,
) {
    /** The cities that the page offers. */
    fun interface Cities {
        /**
         * The nullable return type lets an implementation give null instead of a list.
         */
        fun cityList(context: Context): ArrayList<RpcCity>?
    }
}
