/*
 * Function object that hands out an OrderSelectorCheatModel built from the view model's
 * cheatModelSource, a new object on every invoke.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel

internal class InstantOrderListViewModelCheatModelProvider(private val model: InstantOrderListViewModel) :
    (() -> OrderSelectorCheatModel) {

    /**
     * Wraps the current cheatModelSource, so each call reflects that value at call time.
     */
    override fun invoke(): OrderSelectorCheatModel {
        return OrderSelectorCheatModel(model.cheatModelSource)
    }

}
