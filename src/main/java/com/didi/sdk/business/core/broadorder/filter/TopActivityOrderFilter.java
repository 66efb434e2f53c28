/*
 * Decides whether an incoming broadcast order is held back because of the page on top of the
 * activity stack or the driver's serving state. isFiltered first checks the top page against the
 * order manager's allow list and the page rules. It then asks the serving delegate whether serving
 * can start on that page, and stores the filter reason in filterType. Call getFilterType after
 * isFiltered, because it returns only the latest result.
 */
package com.didi.sdk.business.core.broadorder.filter;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.OrderPageRules;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import app.serving.ServingDelegate;

public class TopActivityOrderFilter implements FilterListener {
    public static final String TAG = "TopActivityOrderFilter -> ";

    /**
     * Reason for the latest filtered order; it is left null when the latest BroadOrderI check let
     * the order through.
     */
    public DriverOrderFilterType filterType;

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }

    /**
     * Asks the serving info whether its own current order ID counts as the same order. A false
     * result is what lets a serial order through in isFiltered.
     */
    public final boolean canSendPsgState() {
        String orderId = ServingDelegate.getInstance().getServingInfo().getOrderId();
        return ServingDelegate.getInstance().getServingInfo().isSameOrder(orderId);
    }

    /**
     * 判断订单是否被过滤
     *
     * @param object BroadOrder
     * @return 是否过滤
     */
    @Override
    public boolean isFiltered(Object object) {
        if (!(object instanceof BroadOrderI)) {
            return false;
        }
        BroadOrderI order = (BroadOrderI) object;
        FragmentActivity topActivity;
        // Reset before any branch, so an order that passes never reports a reason left over from
        // an earlier order.
        filterType = null;
        if ((topActivity = ActivityTracker.getInstance().getTopActivity()) != null) {
            Logger2.getLogger().debug(TAG, "onFilter -> top page = " + topActivity.getClass().getName());
            // Filtered when the page does not allow orders, unless the order ignores page checks
            // and the rules allow this page. Such a page falls through to the serving check
            // below.
            if (!BroadOrderManager.getInstance().isActivityAllowed(topActivity)
                    && !(order.isPageCheckIgnored() && OrderPageRules.getInstance().isPageAllowed(topActivity))) {
                Logger2.getLogger().debug(TAG, "onFilter -> true (page disallow, page = " + topActivity.getClass().getName() + ")");
                filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                return true;
            } else {
                IMServiceProvider.TripState tripState = ServingDelegate.getInstance().getServingInfo().getTripState();
                // Example: with an allowed page, canStart true, order status 4, a serial order and
                // canSendPsgState false, the result is false. Change any one of the last four and
                // the order is filtered with the server reason.
                if (ServingDelegate.getInstance().canStart(topActivity)) {
                    if (tripState != null && tripState.orderStatus() == 4 && order.isSerialOrder() && !canSendPsgState()) {
                        Logger2.getLogger().debug(TAG, "onFilter -> false (on Trip with send psg state  & is serial order)");
                        return false;
                    } else {
                        Logger2.getLogger().debug(TAG, "onFilter -> true");
                        filterType = DriverOrderFilterType.DriverOrderFilterType_IsServerCanNotShowOrder;
                        return true;
                    }
                }
            }
        } else {
            Logger2.getLogger().debug(TAG, "onFilter false (top page is null)");
        }

        // Reached when there is no top page, or when the serving delegate cannot start on the top
        // page.
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return filterType;
    }
}
