/*
 * Declares the callbacks a bottom address view uses to remove a POI, request a POI's detail
 * through an optional callback, and report tracking indexes.
 */
package com.sdk.address.address.bottom

import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

interface AddressBottomCallbacks {
    fun removeAddress(poi: RpcPoi)
    fun fetchAddressDetail(currentConfirmPoi: RpcPoi, addressDetailCallback: AddressDetailCallback?)
    fun trackParameterForChild(isRecommendPoi: Boolean, poi: RpcPoi, recSugItem: RpcRecSug.RecSugItem?, sugPoiIndex: Int, sugItemIndex: Int)
}
