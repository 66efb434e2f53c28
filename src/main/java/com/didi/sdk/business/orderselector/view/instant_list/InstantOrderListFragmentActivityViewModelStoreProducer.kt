/*
 * Function object that returns the activity's store on each call; invoking it while the fragment
 * is detached throws from requireActivity.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the host activity's store, so view models are shared with other fragments of that
 * activity.
 */
class InstantOrderListFragmentActivityViewModelStoreProducer(private val fragment: Fragment) :
    (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
