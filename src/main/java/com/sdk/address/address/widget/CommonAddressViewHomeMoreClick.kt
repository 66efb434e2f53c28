/*
 * Turns the view's home more-click into a (RpcCommonPoi) -> Unit callback. invoke forwards to
 * handleMoreClick, which calls CommonAddressView.openPage on the view it was constructed with.
 */
package com.sdk.address.address.widget

import com.sdk.poibase.model.common.RpcCommonPoi

internal class CommonAddressViewHomeMoreClick(
    private val commonAddressView: CommonAddressView
) : (RpcCommonPoi) -> Unit {
    override fun invoke(poi: RpcCommonPoi) {
        handleMoreClick(poi)
    }
    fun handleMoreClick(it: RpcCommonPoi) {
        // The clicked poi is ignored; this only opens page 3 for the view, unlike the company
        // variant, which opens 4.
        CommonAddressView.openPage(commonAddressView, 3)
    }
}
