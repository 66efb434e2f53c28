/*
 * A broadcast receiver built with a ServiceLabelPresenter. On three actions it refreshes the
 * shared HomepageManager. On a payment broadcast that carries an order id and a pay status of 1,
 * it then also plays a sound through VoiceApi. Every other broadcast has no effect.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.VoiceApi;
import com.didi.sdk.business.broadorder.BroadOrderConstants;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.manager.homepage.HomepageManager;
import com.peltelin.driver.sdk.util.StringUtils;

class ServiceLabelPresenterRefreshReceiver extends BroadcastReceiver {
    final ServiceLabelPresenter presenter;

    ServiceLabelPresenterRefreshReceiver(ServiceLabelPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        } else if (intent.getAction() == null) {
            return;
        } else {
            // An action that matches none of the three strings falls through every branch and does
            // nothing.
            String action = intent.getAction();
            // Broad-order, day-info and payment broadcasts all refresh the homepage.
            if (BroadOrderConstants.ACTION_BROAD_ORDER.equals(action)) {
                HomepageManager.getInstance().refresh();
            } else if ("action.get.dayinfo".equals(action)) {
                HomepageManager.getInstance().refresh();
            } else if ("ACTION_GET_PAYMENT".equals(action)) {
                // The refresh comes before the order-id check, so every payment broadcast
                // refreshes the homepage, even one that ends without a sound.
                HomepageManager.getInstance().refresh();
                // Payment broadcasts without an order id stop after the refresh and never play a
                // sound.
                if (StringUtils.isEmpty(intent.getStringExtra("params_oid"))) {
                    return;
                }

                // Plays the payment-success sound only when the pay status extra is exactly 1; a
                // missing extra reads as -1.
                if (intent.getIntExtra("params_pay_status", -1) == 1) {
                    // Example: an oid of "123" with status 1 reaches this call; status 0, or a
                    // missing extra read as -1, skips the sound after the refresh has already run.
                    VoiceApi.getInstance().play(R.raw.pay_successed, 3);
                }
            }

        }
    }
}
