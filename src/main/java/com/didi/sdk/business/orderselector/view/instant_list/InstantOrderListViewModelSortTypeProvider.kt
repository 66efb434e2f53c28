/*
 * Reads sortTypeLiveData anew on every call, so callers get the latest sort type rather than one
 * captured earlier.
 */
package com.didi.sdk.business.orderselector.view.instant_list

// Current sort type value, or 0 when no sort state is set.
internal class InstantOrderListViewModelSortTypeProvider(private val model: InstantOrderListViewModel) : (() -> Int) {

    /**
     * Missing state or sort type both fall back to 0.
     */
    override fun invoke(): Int {
        return model.sortTypeLiveData.value?.sortType?.value ?: 0
    }

}
