/*
 * Function object that brings the list back: the RecyclerView becomes visible and pull to refresh
 * is on again. It mirrors InstantOrderListFragmentHideList and uses the same two view ids.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout

// Shows the list again and re-enables pull to refresh.
internal class InstantOrderListFragmentShowList(private val fragment: InstantOrderListFragment) : (() -> Unit) {

    /**
     * Reverses the error-view hiding; both lookups go through requireView, so this throws if the
     * fragment has no view.
     */
    override fun invoke() {
        // Each lookup calls findViewById afresh, so it follows the fragment's current view even
        // after that view is rebuilt.
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        // Refresh stays enabled only while the list is visible.
        fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setEnableRefresh(true)
    }

}
