package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.LifecycleOwner

internal class InstantOrderListViewModelMRequestManagerClosure(private val model: InstantOrderListViewModel) :
    (() -> LifecycleOwner) {

    /**
     * Throws if lifecycleOwner is null; it must be set before this is invoked.
     */
    override fun invoke(): LifecycleOwner {
        return model.lifecycleOwner!!
    }

}
