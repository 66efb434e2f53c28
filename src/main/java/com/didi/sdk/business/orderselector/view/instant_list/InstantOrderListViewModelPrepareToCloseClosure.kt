/*
 * Function object that writes each Boolean it receives into the view model's closeFlag value.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListViewModelPrepareToCloseClosure(private val model: InstantOrderListViewModel) :
    ((Boolean) -> Unit) {

    override fun invoke(flag: Boolean) {
        model.closeFlag.value = flag
    }

}
