/*
 * Function object that builds the list adapter for InstantOrderListFragment, passing the fragment
 * itself as the adapter's listener.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListFragmentAdapterFactory(private val fragment: InstantOrderListFragment) :
    (() -> InstantOrderListAdapter) {

    /**
     * Each call builds a new adapter with the fragment registered as its listener.
     */
    override fun invoke(): InstantOrderListAdapter {
        return InstantOrderListAdapter().apply {
            setListener(fragment)
        }
    }

}
