/*
 * Holds the trip-end detail fetched for an order, along with the order id and travel id set by
 * callers. Its getters reach into the nested detail with null checks. When data is missing they
 * return null, -1, false or a newly built default instead of throwing.
 */
package com.peltelin.driver.order_serving.tripend.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.orderflow.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndCancelControlDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtil;

import validate.EmptyUtils;

public class TripEndInfo {

    public TripEndDetail tripEndDetail;

    public String orderId;

    public String travelId;

    public TripEndDetail getTripEndDetail() {
        return tripEndDetail;
    }

    public SoterDetail.Face getFace() {
        if (tripEndDetail != null && tripEndDetail.soterDetail != null) {
            return tripEndDetail.soterDetail.face;
        }
        return null;
    }

    /**
     * Returns false when there is no detail, no orders or an empty id. Otherwise it returns true
     * on the first order whose oid equals the given id.
     */
    public boolean isOrderInTrip(String orderId) {
        if (tripEndDetail == null || EmptyUtils.isCollectionEmpty(tripEndDetail.getAllOrders()) || StringUtil.isEmpty(orderId)) {
            return false;
        }
        for (TripEndOrderInfo orderInfo : tripEndDetail.getAllOrders()) {
            if (orderId.equals(orderInfo.oid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null, but when no control detail exists each call builds a new empty object,
     * so changes made to it are not kept here.
     */
    @NonNull
    public TripEndCancelControlDetail getCancelControlDetail() {
        if (hasTripEndDetail() && tripEndDetail.controlDetail != null) {
            return tripEndDetail.controlDetail;
        } else {
            return new TripEndCancelControlDetail();
        }
    }

    /**
     * Returns -1 when there is no detail or it reports no status, so callers can tell that case
     * apart from a real status value.
     */
    public int getStatus() {
        if (tripEndDetail != null && tripEndDetail.hasStatus()) {
            return tripEndDetail.status;
        }
        return -1;
    }

    public void setOrderId(@NonNull String orderId) {
        this.orderId = orderId;
    }

    public final boolean hasTripEndDetail() {
        return tripEndDetail != null;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTripEndDetail(TripEndDetail tripEndDetail) {
        this.tripEndDetail = tripEndDetail;
    }

    /**
     * True only when every step of the chain down to the face is non-null, which is the same
     * condition under which getFace returns non-null.
     */
    public boolean hasFace() {
        return tripEndDetail != null && tripEndDetail.soterDetail != null && tripEndDetail.soterDetail.face != null;
    }

    public String getOrderId() {
        return orderId;
    }

    public SoterDetail.Voice getVoice() {
        if (tripEndDetail != null && tripEndDetail.soterDetail != null) {
            return tripEndDetail.soterDetail.voice;
        }
        return null;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    @Nullable
    public String getPageTitle() {
        return hasTripEndDetail() ? tripEndDetail.pageTitle : null;
    }
}
