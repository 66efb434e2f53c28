// Stand-in for the Alipay SDK (a third-party pay SDK that cannot be had here): only the members
// the pay flow calls. Alipay is never reached from this device, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers in Alipay's result form: an order is refused (4000), an empty one is unknown (6004).
     */
    public String pay(String orderInfo, boolean showLoading) {
        // Answers at once, unlike Alipay's pay, which first runs a real payment.
        String status = TextUtils.isEmpty(orderInfo) ? "6004" : "4000";
        return "resultStatus={" + status + "};memo={Alipay is not available};result={}";
    }
}
