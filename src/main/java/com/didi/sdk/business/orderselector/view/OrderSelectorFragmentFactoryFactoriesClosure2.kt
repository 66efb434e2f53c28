/*
 * Supplies a map from tab type to fragment holding only HH_SELECTOR; each invoke builds a new map
 * with a new OrderSelectorFragment.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorFragmentFactoryFactoriesClosure2: ()-> Map<OrderTabType, OrderSelectorFragment> {
    override fun invoke(): Map<OrderTabType, OrderSelectorFragment> {
        return createFactories()
    }

    fun createFactories() = mapOf(
        OrderTabType.HH_SELECTOR to OrderSelectorFragment()
    )

}
