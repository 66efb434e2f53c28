/*
 * Turns a home item click into a (RpcCommonPoi) -> Unit callback. invoke forwards to
 * handleItemClick, which looks up the view's address click callback each time it runs, so a
 * callback set after construction is still used.
 */
package com.sdk.address.address.widget

import com.sdk.poibase.model.common.RpcCommonPoi

internal class CommonAddressViewHomeItemClick(
    private val commonAddressView: CommonAddressView
) : (RpcCommonPoi) -> Unit {
    override fun invoke(poi: RpcCommonPoi) {
        handleItemClick(poi)
    }
    fun handleItemClick(it: RpcCommonPoi) {
        // The safe call makes the click a no-op when no address callback is set on the view; the
        // tapped poi passes through unchanged.
        CommonAddressView.getClickAddressCallback(commonAddressView)?.onClickAddress(it)
    }
}
