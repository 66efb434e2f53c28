/*
 * Holds the action name and the listener type of the intercept exchange. The broadcast goes
 * through LocalBroadcastManager, so only receivers registered with it in this process get it.
 */
package com.didi.sdk.foundation.hybrid.module;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiAppHolder;

/**
 * The business web pages' side of the order flow: an intercept page (such as the pick-up check
 * before charging) hands its result to the flow's InterruptListener, and the flow answers that it
 * ran.
 */
public final class BusinessModule {
    /**
     * Sent when the flow has run an intercept page's result; the order flow's intercept verify
     * receiver listens for it under this name, with its result in "is_success".
     */
    public static final String ACTION_RUN_SUCCESS = "action_common_interrupt_callback_run_success";

    private BusinessModule() {
    }

    public interface InterruptListener {
        void onInterruptResult(int scene, String oid, String code);
    }

    public static void sendRunSuccessBroadcast(boolean darkSwitchOn, String msg) {
        // darkSwitchOn travels as "is_success" and msg as "msg"; a receiver must read these exact
        // keys.
        Intent intent = new Intent(ACTION_RUN_SUCCESS)
                .putExtra("is_success", darkSwitchOn)
                .putExtra("msg", msg);
        // The context comes from ApiAppHolder on each send.
        LocalBroadcastManager.getInstance(ApiAppHolder.getContext()).sendBroadcast(intent);
    }
}
