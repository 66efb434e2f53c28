/*
 * Function object that forwards to the view model's handleCloseCountDownFinished, for use as a
 * plain callback.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListViewModelNotifyAutoRefresh(private val model: InstantOrderListViewModel) :
    (() -> Unit) {

    /**
     * Runs when the close countdown ends.
     */
    override fun invoke() {
        model.handleCloseCountDownFinished()
    }

}
