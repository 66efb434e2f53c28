package com.didi.sdk.business.api;

import android.view.MotionEvent;

/**
 * The security SDK's side of the order grab's touch reports (the check against grabbing by
 * machine): a provider is listed in META-INF/services and found by SecurityReportService.
 */
public interface SecurityReportServiceProvider {

    TouchReporter getTouchReporter();

    /** Hears the touches on a grab button and the orders grabbed with them. */
    interface TouchReporter {
        void reportTouch(MotionEvent event);

        void reportOrder(String orderId);

        void reset();
    }
}
