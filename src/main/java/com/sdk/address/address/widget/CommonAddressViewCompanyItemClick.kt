/*
 * Wraps a CommonAddressView as a function of RpcCommonPoi so the company entry's click can be
 * passed wherever a lambda is expected.
 */
package com.sdk.address.address.widget

import com.sdk.poibase.model.common.RpcCommonPoi

internal class CommonAddressViewCompanyItemClick(
    private val commonAddressView: CommonAddressView
) : (RpcCommonPoi) -> Unit {
    /**
     * Only forwards to handleItemClick, so both entry points behave alike.
     */
    override fun invoke(poi: RpcCommonPoi) {
        handleItemClick(poi)
    }
    fun handleItemClick(it: RpcCommonPoi) {
        // Same as the home item click: with no callback set the click does nothing, otherwise the
        // poi goes through.
        CommonAddressView.getClickAddressCallback(commonAddressView)?.onClickAddress(it)
    }
}
