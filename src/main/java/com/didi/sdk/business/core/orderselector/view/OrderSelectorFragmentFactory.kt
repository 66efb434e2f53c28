/*
 * Maps order tab types to creators of their fragments. The map is built lazily on first use. Only
 * HH_SELECTOR is mapped, and each call makes a new InstantListFragment. Any other tab type returns
 * null.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment

class OrderSelectorFragmentFactory {
    interface FragmentCreator {
        fun create(): Fragment
    }

    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object : FragmentCreator {
                override fun create(): InstantListFragment {
                    return InstantListFragment()
                }
            }
        )
    }

    fun createFragment(tabType: OrderTabType): InstantListFragment? {
        return factories[tabType]?.create()
    }
}
