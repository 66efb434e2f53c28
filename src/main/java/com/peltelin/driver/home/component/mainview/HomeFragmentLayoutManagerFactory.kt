package com.peltelin.driver.home.component.mainview

import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager

/**
 * Creates the home list's [KfLinearLayoutManager].
 */
internal class HomeFragmentLayoutManagerFactory(
    private val host: HomeFragment,
) : () -> KfLinearLayoutManager {
    override
    /**
     * Orientation 1 is vertical in LinearLayoutManager; items keep their normal top-to-bottom
     * order.
     */
    fun invoke(): KfLinearLayoutManager =
        KfLinearLayoutManager(host.context, /* orientation */ 1, /* reverseLayout */ false)
}
