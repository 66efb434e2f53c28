/*
 * Serves as the initializer for HomeFragment's lazy layoutManager; it reads host.context on its
 * first call, so the fragment must be attached by then, and it builds a vertical manager.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager

/**
 * Creates the home list's [KfLinearLayoutManager].
 */
internal class HomeFragmentLayoutManagerFactory(
    private val host: HomeFragment,
) : () -> KfLinearLayoutManager {
    override
    /**
     * Items keep their normal top-to-bottom order.
     */
    fun invoke(): KfLinearLayoutManager =
        KfLinearLayoutManager(host.context, LinearLayoutManager.VERTICAL, /* reverseLayout */ false)
}
