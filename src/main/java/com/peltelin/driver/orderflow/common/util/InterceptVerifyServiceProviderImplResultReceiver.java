/*
 * Turns the local broadcast carrying an interrupt verification outcome into a BaseNetResponse for
 * the provider's callback, keyed by the provider's requestKey. The provider's fields are read when
 * the broadcast arrives, so its callback and requestKey must be set before then. Unregistering
 * goes through the app context's LocalBroadcastManager.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.AppContextHolder;

/**
 * Single-use receiver: it unregisters itself after the first non-null intent, whether or not the
 * action matched.
 */
class InterceptVerifyServiceProviderImplResultReceiver extends BroadcastReceiver {
    /**
     * Read on each receive. When its callback is null, a matching broadcast is consumed and the
     * receiver unregistered without any result being delivered.
     */
    final InterceptVerifyServiceProviderImpl provider;

    InterceptVerifyServiceProviderImplResultReceiver(InterceptVerifyServiceProviderImpl provider) {
        this.provider = provider;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent skips the unregister call, so the receiver stays registered and waits for
        // the next broadcast.
        if (intent != null) {
            String action = intent.getAction();
            // A null action here throws before the receiver can unregister.
            if (action.equals("action_common_interrupt_callback_run_success") && provider.callback != null) {
                // A missing "is_success" extra reads as false, so such an intent takes the failure
                // branch and uses its "data_run_info".
                BaseNetResponse response;
                // On success a synthetic response is built with errno 0 and a localized message,
                // so the callback never sees a null response on this path.
                if (intent.getBooleanExtra("is_success", false)) {
                    BaseNetResponse baseNetResponse = new BaseNetResponse();
                    baseNetResponse.errno = 0;
                    baseNetResponse.errmsg = AppContextHolder.getAppContext().getResources().getString(R.string.msg_verify_access);
                    response = baseNetResponse;
                } else {
                    // Can be null if the sender attached no "data_run_info"; the callback then
                    // gets null.
                    response = (BaseNetResponse) intent.getSerializableExtra("data_run_info");
                    if (response != null && response.errno == 0) {
                        // Errmsg is cleared when errno is 0 so that a zero-error result is passed
                        // on without a message.
                        response.errmsg = null;
                    }
                }
                // The third argument is always null on this path, so the whole outcome travels in
                // the response.
                provider.callback.onResult(provider.requestKey, response, null);
            }
            // 一次性接收，处理后即注销
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(this);
        }
    }
}
