/*
 * Function object that gives the view model's lifecycleOwner to code asking for one lazily; the
 * field is read anew on each call.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.LifecycleOwner

internal class InstantOrderListViewModelLifecycleOwnerProvider(private val model: InstantOrderListViewModel) :
    (() -> LifecycleOwner) {

    /**
     * Throws if lifecycleOwner is null; it must be set before this is invoked.
     */
    override fun invoke(): LifecycleOwner {
        return model.lifecycleOwner!!
    }

}
