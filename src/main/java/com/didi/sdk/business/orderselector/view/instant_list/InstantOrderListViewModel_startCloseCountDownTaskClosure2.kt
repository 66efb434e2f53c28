package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListViewModel_startCloseCountDownTaskClosure2(private val model: InstantOrderListViewModel) :
    (() -> Unit) {

    /**
     * Runs when the close countdown ends.
     */
    override fun invoke() {
        model.handleCloseCountDownFinished()
    }

}
