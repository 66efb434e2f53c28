/*
 * Turns the view's company more-click into a (RpcCommonPoi) -> Unit callback. invoke forwards to
 * handleMoreClick, which calls CommonAddressView.openPage on the view passed in at construction.
 */
package com.sdk.address.address.widget

import com.sdk.poibase.model.common.RpcCommonPoi

internal class CommonAddressViewCompanyMoreClick(
    private val commonAddressView: CommonAddressView
) : (RpcCommonPoi) -> Unit {
    override fun invoke(poi: RpcCommonPoi) {
        handleMoreClick(poi)
    }
    fun handleMoreClick(it: RpcCommonPoi) {
        // The poi argument is unused; the more-click opens page 4, where the home variant opens 3.
        CommonAddressView.openPage(commonAddressView, 4)
    }
}
