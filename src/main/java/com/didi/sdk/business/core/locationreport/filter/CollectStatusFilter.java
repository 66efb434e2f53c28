/*
 * Decides whether location-stream order listening should be suppressed, checking in turn whether
 * the top activity refuses orders, the order-filter page is showing, or an order is being
 * broadcast. The first check that matches logs a reason, fills the shared report model with listen
 * status 1 and that case's codes, and returns true. When none match it returns false and leaves
 * the model untouched.
 */
package com.didi.sdk.business.core.locationreport.filter;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModel;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import page.FragmentTitleResolver;

import spi.ImplementsService;

/**
 * 过滤下列情况：
 * 1. 当前的Activity不接单
 * 2. 当前处于接单过滤器页面
 * 3. 当前处于播单状态
 */
@ImplementsService(FilterListener.class)
public class CollectStatusFilter implements FilterListener {

    public static final String LOG_TAG = "CollectStatusFilter -> ";
    /**
     * One model instance is reused across calls, so each matching branch calls reset() before
     * setting fields; this keeps values from an earlier match out of the new report.
     */
    public final FilterReportModelI reportModel = FilterReportModel.create();

    @Override
    public boolean isFiltered(Object dataI) {
        // With no tracked activity the page check is skipped and evaluation falls through to the
        // later checks.
        FragmentActivity currentActivity = ActivityTracker.getInstance().getTopActivity();
        if(currentActivity!=null && !BroadOrderBusinessService.getInstance().isOrderAcceptedOn(currentActivity)) {
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "坐标流听单状态判断 -> 不应该听单! (当前页面不听单："+currentActivity.getClass().getName()+")");
            reportModel.reset()
                    .setListenStatus(1)
                    .setRtStatus(1002)
                    .setFilterType(1);
            return true;
        }
        if(FragmentTitleResolver.getInstance().isOnFilterOrderPage()){
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "坐标流听单状态判断 -> 不应该听单! (位于筛订单页面)");
            reportModel.reset()
                    .setListenStatus(1)
                    .setRtStatus(1002)
                    .setFilterType(2);
            return true;
        }
        if(BroadOrderBusinessService.getInstance().isBroadcasting()){
            LocationReportBusinessServiceProviderImpl.logInfo(LOG_TAG, "坐标流听单状态判断 -> 不应该听单! (正在播单)");
            BroadOrderI model = BroadOrderBusinessService.getInstance().getCurrentOrder();
            // If no current order is available the filter still returns true, but the model is not
            // reset and keeps whatever an earlier call stored; carpool orders report code 1003 and
            // others 1004.
            if (model != null) {
                reportModel.reset()
                        .setListenStatus(1)
                        .setRtStatus(model.isCarpool() ? 1003 : 1004)
                        .setFilterType(4);
            }
            return true;
        }
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return null;
    }

    @Override
    public FilterReportModelI getReportModel() {
        return reportModel;
    }
}
