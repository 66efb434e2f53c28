/*
 * Lazily supplies the host activity's default view model factory. requireActivity throws if the
 * fragment is not attached when this is invoked.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Uses the activity's default factory, matching the activity-scoped store above.
 */
class InstantOrderListFragmentActivityViewModelFactoryProducer(private val fragment: Fragment) :
    (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
