package com.didi.sdk.business.core.broadorder.api.model;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

public interface BroadOrderI {

    /**
     * Value 2, a bit mask, so it can be combined with other flags in one int.
     */
    int FLAG_FORCE_BROAD = 1 << 1;

    String getOrderId();

    String getOrderNo();

    int getBizType();

    String getTitle();

    String getSubTitle();

    int getPriority();

    int getRemainSeconds();

    int getOrderStatus();

    int getOrderType();

    /**
     * Implementations must return a point even when the order has no real start.
     */
    @NonNull
    MapServiceProvider.Poi getStartPoi();

    @NonNull
    MapServiceProvider.Poi getEndPoi();
    List<MapServiceProvider.Poi> getPoiList();

    boolean isForceBroad();

    boolean isCarpool();

    boolean isDispatch();

    boolean isOverseas();

    boolean isSpecial();

    boolean isSerialOrder();

    /** Whether the order may show on a page that keeps broadcast orders out (OrderPageRules decide). */
    boolean isPageCheckIgnored();

    boolean isRealTime();

    boolean isPullGrab();

    boolean isShowMap();


    /** The order's id as the dispatch requests send it. */
    String getOid();

    /** Whether the order was assigned to the driver rather than broadcast. */
    boolean isAssign();

    int getBaseProductId();

    /** Whether the driver may refuse the order; assigned orders may not be refused by hand. */
    boolean canReject();

    /** Whether the order is an invitation (carpool) that is grabbed by creating the invitation. */
    boolean isInviteOrder();
}
