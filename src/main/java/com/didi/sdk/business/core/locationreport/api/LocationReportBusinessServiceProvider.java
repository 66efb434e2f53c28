/*
 * Service contract for location reporting: starting and stopping collection, pushing business
 * status, flushing or clearing stored tracks, setting an order filter, and managing report
 * listeners. LocationReportBusinessService picks the implementation at runtime through
 * ComponentFactory.
 */
package com.didi.sdk.business.core.locationreport.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.locationreport.api.interfaces.IReportListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import serviceapi.ServiceApi;

@ServiceApi
public interface LocationReportBusinessServiceProvider {
    void startReport();

    void stopReport();

    void addListener(IReportListener l);

    void updateStatus(@LocationReportBusinessServiceProvider.BizStatus int status);

    void flushTracks();

    List<IReportListener> getListeners();

    void clearTracks();

    void updateFilterOrder(@Nullable FilterOrderI filterOrder);

    void removeListener(IReportListener l);

    void init();

    /**
     * Class-retained int-def listing the values updateStatus accepts: 10000 for off, 9999 for on
     * and 1 while serving an order.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface BizStatus {
        int STATUS_OFF = 10000;
        int STATUS_ON = 9999;
        int STATUS_ORDER_SERVING = 1;
    }
}
