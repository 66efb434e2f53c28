/*
 * Runs on the background thread started by HomeListAdapter.refresh. It reads the adapter's current
 * list and computes the diff there, then posts the swap and dispatch to the main thread, so the
 * adapter's list changes only on that thread.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.DiffUtil
import com.didi.sdk.tools.utils.Schedulers

/**
 * Computes the diff between the adapter's current list and [list], then
 * hands a callback to [UiThreadHelper] that stores the new list and
 * dispatches the updates to the adapter.
 */
internal class HomeListAdapterDiffApplier(
    private val adapter: HomeListAdapter,
    private val list: List<*>,
) : () -> Unit {
    override
    fun invoke() = applyDiff()

    fun applyDiff() {
        // The old list is read when this task runs, so it does not see a swap that an earlier task
        // has posted but that has not run yet.
        val diffCallback = HomeListAdapter.DiffCallback(HomeListAdapter.currentList(adapter), list)
        // The diff runs on the calling thread with move detection on; only the list swap and
        // dispatch go to the UI thread.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        Schedulers.runOnUiThread {
            // The new list must be stored before dispatching, so the adapter's counts match the
            // diff's new size.
            HomeListAdapter.updateList(adapter, list)
            diffResult.dispatchUpdatesTo(
                HomeListAdapter.updateCallback(adapter)
            )
        }
    }
}
