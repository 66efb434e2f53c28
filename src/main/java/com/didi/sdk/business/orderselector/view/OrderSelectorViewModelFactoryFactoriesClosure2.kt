/*
 * Supplies a map from tab type to view model holding only HH_SELECTOR; each invoke builds a new
 * map with a new OrderSelectorViewModel.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorViewModelFactoryFactoriesClosure2:  () -> Map<OrderTabType, OrderSelectorViewModel> {
    override fun invoke(): Map<OrderTabType, OrderSelectorViewModel> {
        return createFactories()
    }

    fun createFactories() = mapOf(
            OrderTabType.HH_SELECTOR to OrderSelectorViewModel()
    )

}
