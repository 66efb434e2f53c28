/*
 * Supplies the page, user, order, trip, activity and location-fix values that ReportManager's
 * static listener forwards, one call per query, to the one-key report.
 */
package app.report;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public interface ReportInfoProvider {
    Activity getActivity();

    /**
     * 页面Id，用于一键上报
     */
    String getPageId();

    /**
     * 用户Id，用于一键上报
     */
    String getUserId();

    FixInfo getFixInfo();

    int getOrderType();

    /**
     * 订单Id，用于一键上报
     */
    String getOrderID();

    /**
     * 行程Id，用于一键上报
     */
    String getTravelID();

    /**
     * 当前页面名，用于一键上报
     */
    String getPageName();
}
