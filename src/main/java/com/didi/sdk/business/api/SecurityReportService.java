package com.didi.sdk.business.api;

import android.view.MotionEvent;

import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * The security SDK's reports of the order flow (grabs, refusals, charging), its session's touches
 * and events, and its encryption. getInstance() is the first implementation that
 * com.didichuxing.foundation.spi.ServiceLoader finds (securityreport.SecurityReportApi).
 * mTouchReporter is the touch reporter of the first SecurityReportServiceProvider found; null
 * when none is listed, and the grab buttons then report nothing.
 */
public interface SecurityReportService {

    void init(SecurityInitParam param);

    void reportGrabOrder(String orderId);

    void reportGrabOrderJoin(String orderId);

    void reportRefuseOrder(String orderId);

    void reportSpeedOrder(String orderId);

    void reportStartCharge(String orderId);

    void reportStopCharge(String orderId);

    Session getSession();

    String encrypt(String des);

    static SecurityReportService getInstance() {
        return Holder.INSTANCE;
    }

    /** Read by Kotlin as the property mTouchReporter. */
    default SecurityReportServiceProvider.TouchReporter getMTouchReporter() {
        return Holder.TOUCH_REPORTER;
    }

    /** A security session: its reset, the touches and the events it hears. */
    interface Session {
        void reset();

        void reportTouch(MotionEvent event);

        void reportEvent(String content);
    }

    final class Holder {
        static final SecurityReportService INSTANCE = first(ServiceLoader.load(SecurityReportService.class));
        static final SecurityReportServiceProvider.TouchReporter TOUCH_REPORTER = touchReporter();

        private Holder() {
        }

        private static SecurityReportService first(Iterable<SecurityReportService> services) {
            for (SecurityReportService service : services) {
                return service;
            }
            return null;
        }

        private static SecurityReportServiceProvider.TouchReporter touchReporter() {
            for (SecurityReportServiceProvider provider : ServiceLoader.load(SecurityReportServiceProvider.class)) {
                SecurityReportServiceProvider.TouchReporter reporter = provider.getTouchReporter();
                if (reporter != null) {
                    return reporter;
                }
            }
            return null;
        }
    }
}
