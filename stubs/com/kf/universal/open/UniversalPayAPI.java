// Stand-in for the universal pay SDK's open API (a payment SDK whose cashier page and server cannot be
// had here): only the members the app calls. Every payment answers unpaid (cancelled).
package com.kf.universal.open;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;

public final class UniversalPayAPI {

    private UniversalPayAPI() {
    }

    /**
     * No cashier page can open here: the payment is answered as cancelled, on the main thread.
     */
    public static void startPayActivity(FragmentActivity activity, UniversalPayParams params, PayCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
        }
    }
}
