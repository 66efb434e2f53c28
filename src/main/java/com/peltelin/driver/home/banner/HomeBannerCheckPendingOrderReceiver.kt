/*
 * Filters broadcasts down to the running-order result action and, for results -1 and 0, asks
 * HomeBanner to look for a pending order; any other result value is ignored.
 */
package com.peltelin.driver.home.banner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HomeBannerCheckPendingOrderReceiver internal constructor() : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != "action_running_order_result") {
            return
        }
        // A missing extra reads as 0, so an absent result also triggers the pending-order check,
        // just like -1 and 0.
        when (intent.getIntExtra("param_running_order_result", 0)) {
            -1, 0 -> HomeBanner.checkPendingOrder()
        }
    }
}
