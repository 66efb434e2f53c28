/*
 * Serves as the lazy initializer for HomeListAdapter's update callback, so one batching callback
 * is built for each adapter on the first dispatch and reused for all later ones.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback

/**
 * Produces a [BatchingListUpdateCallback] wrapping an
 * [AdapterListUpdateCallback] for the given [HomeListAdapter].
 */
internal class HomeListAdapterUpdateCallbackFactory(
    private val adapter: HomeListAdapter,
) : () -> BatchingListUpdateCallback {
    override
    /**
     * Batching merges adjacent inserts, removes and changes into fewer adapter notifications
     * before they reach the adapter.
     */
    fun invoke(): BatchingListUpdateCallback =
        BatchingListUpdateCallback(
            AdapterListUpdateCallback(adapter)
        )
}
