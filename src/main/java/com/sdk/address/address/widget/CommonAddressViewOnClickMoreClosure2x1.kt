package com.sdk.address.address.widget

import com.sdk.poibase.model.common.RpcCommonPoi

internal class CommonAddressViewOnClickMoreClosure2x1(
    private val commonAddressView: CommonAddressView
) : (RpcCommonPoi) -> Unit {
    override fun invoke(poi: RpcCommonPoi) {
        handleMoreClick(poi)
    }
    fun handleMoreClick(it: RpcCommonPoi) {
        // The poi argument is unused; the more-click opens page 4, where the 1x1 variant opens 3.
        CommonAddressView.openPage(commonAddressView, 4)
    }
}
