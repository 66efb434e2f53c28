/*
 * Function object that takes the fragment's list out of use: the RecyclerView becomes GONE and the
 * refresh layout refuses pull-down. InstantOrderListFragmentShowList undoes both.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout

// Hides the list and disables pull to refresh while the error view is shown.
internal class InstantOrderListFragmentHideList(private val fragment: InstantOrderListFragment) :
    (() -> Unit) {

    /**
     * Throws if called before the fragment's view exists or after it is destroyed.
     */
    override fun invoke() {
        // GONE rather than INVISIBLE, so the list gives up its space to whatever the error view
        // needs.
        fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        // Blocks pull to refresh so a drag cannot start a request behind the error view.
        fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
            .setEnableRefresh(false)
    }

}
