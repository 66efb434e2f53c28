/*
 * Listens for the result of a running-order query and tells RunningOrderService when no running
 * order is reported. It holds the float-window helper it was built for.
 */
package com.peltelin.driver.assistantwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.RunningOrderService;

class BackgroundFloatWindowHelperRunningOrderReceiver extends BroadcastReceiver {
    final BackgroundFloatWindowHelper helper;

    BackgroundFloatWindowHelperRunningOrderReceiver(BackgroundFloatWindowHelper helper) {
        this.helper = helper;
    }

    /**
     * Only a result of exactly 1 counts as a running order, and then nothing is done.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any result other than 1, including a missing extra that defaults to 0, is treated as
        // having no running order.
        if (intent.getIntExtra("param_running_order_result", 0) != 1) {
            RunningOrderService.getInstance().onNoRunningOrder();
        }
    }
}
