/*
 * Callback that sets the manager's currentRequest to null each time it is invoked.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderRequestManagerMRequestListenerClosure(private val manager: InstantOrderRequestManager) :
    (() -> Unit) {

    override fun invoke() {
        manager.currentRequest = null
    }

}
