/*
 * Listens between register and unregister for the running-order result broadcast.
 * HomeBannerCheckPendingOrderReceiver calls checkPendingOrder when the result is failed or empty,
 * and checkPendingOrder posts the notice through Banner.show.
 */
package com.peltelin.driver.home.banner

import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.sdk.DriverApplication

/**
 * The home banner's order notice: when the running-order query finds none (or fails), an order
 * still in progress in the app's order cache is announced on the banner.
 */
object HomeBanner {
    private val mCheckPendingOrderReceiver = HomeBannerCheckPendingOrderReceiver()

    fun register(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mCheckPendingOrderReceiver, IntentFilter("action_running_order_result"))
    }

    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCheckPendingOrderReceiver)
    }

    @JvmStatic
    fun checkPendingOrder() {
        // The active current order comes before the in-progress ones; when there are neither,
        // nothing is shown and the last banner text stays.
        val order = OrderCache.getInstance().activeCurrentOrder
            ?: OrderCache.getInstance().inProgressOrders.firstOrNull()
            ?: return
        // A null destination becomes an empty string in the formatted text.
        Banner.show(DriverApplication.getAppContext().getString(R.string.home_banner_pending_order, order.mToAddr ?: ""))
    }
}
