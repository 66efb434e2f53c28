/*
 * Maps an order tab type to a creator that fetches that tab's view model from a
 * ViewModelStoreOwner; createViewModel looks up the creator and runs it.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel

class OrderSelectorViewModelFactory {
    interface ViewModelCreator {
        fun create(owner: ViewModelStoreOwner): OrderSelectorActivity.ViewModelHolder?
    }

    // Creators per tab; the anonymous creator type is kept so that create() yields an InstantOrderListViewModel.
    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object : ViewModelCreator {
                override fun create(owner: ViewModelStoreOwner): InstantOrderListViewModel {
                    // ViewModelProvider reuses an instance already held in the owner's store, so
                    // repeated calls with one owner return the same view model.
                    return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
                }
            }
        )
    }

    fun createViewModel(tabType: OrderTabType, owner: ViewModelStoreOwner): InstantOrderListViewModel? {
        // Only HH_SELECTOR has an entry, so any other tab yields null.
        val creator = factories[tabType]
        return creator?.create(owner)
    }
}
