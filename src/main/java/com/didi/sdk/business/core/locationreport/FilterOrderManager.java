/*
 * Keeps an ordered list of FilterListeners and tests orders against them, and the first listener
 * that matches decides the result. matchReport returns that listener's report model. filterOrder
 * also reports the listener's filter type to BroadOrderBusinessService and returns whether the
 * broadcast order is filtered.
 */
package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;

import java.util.ArrayList;

/**
 * 订单过滤管理器
 * FilterOrderManager
 */

public class FilterOrderManager
{

    public final ArrayList<FilterListener> listeners = new ArrayList<>();

    public FilterReportModelI matchReport(FilterOrderI order)
    {
        if(listeners.size() <= 0)
        {
            // No listeners, or no match, yields null.
            return null;
        }
        for (FilterListener listener : listeners)
        {
            if (listener.matches(order))
            {
                return listener.getReportModel();
            }
        }
        return null;
    }

    public boolean filterOrder(BroadOrderI orderI)
    {
        if(orderI == null)
        {
            // A null order counts as filtered and is neither logged nor reported.
            return true;
        }
        LocationReportBusinessServiceProviderImpl.logLocReport("filterOrder OrderId:"+orderI.getOrderId());
        if(listeners.size() > 0)
        {
            for (final FilterListener listener : listeners)
            {
                if (listener.matches(orderI))
                {
                    // Only the first matching listener reports; later listeners are not consulted.
                    BroadOrderBusinessService.getInstance()
                            .reportFilterResult(orderI, listener.getFilterType().getValue());
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean addListener(FilterListener listener)
    {
        // A null listener is rejected and returns false; the same listener added twice appears
        // twice.
        if(listener == null)
        {
            return false;
        }
        return listeners.add(listener);
    }
}
