/*
 * A plain holder filled by Gson, with read-only helpers: getOid, isActive, isFlagged and
 * getDescription compute from the fields alone and change nothing. Serializable lets the order be
 * put into a Bundle. Java serialization then needs every non-transient nested type stored here to
 * be serializable as well.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fields of one order as the server sends them (an order of a travel's order_list, or the
 * travel order itself, which NOrderInfo extends): ids, status, passenger, start and destination,
 * stopovers, IM keys, recording and waiting rules.
 */
public class CommonNOrderInfo implements Serializable {
    @SerializedName("order_id")
    public String mOrderId;
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;
    @SerializedName("type")
    public int mOrderType;
    @SerializedName("from_poi_id")
    public String mFromPoiId;
    /**
     * Primitive fields, so a key missing from the JSON reads as 0; for example, an order with no
     * from_lat has mFromLat 0.0.
     */
    @SerializedName("from_lat")
    public double mFromLat;
    @SerializedName("from_lng")
    public double mFromLng;
    @SerializedName("from_addr")
    public String mFromAddr;
    @SerializedName("to_poi_id")
    public String mToPoiId;
    @SerializedName("to_lat")
    public double mToLat;
    @SerializedName("to_lng")
    public double mToLng;
    @SerializedName("to_addr")
    public String mToAddr;
    /**
     * An absent order_status becomes 0, which isActive counts as active.
     */
    @SerializedName("order_status")
    public int mStatus;
    /**
     * Starts at 0 and stays 0 when the server sends no sid.
     */
    @SerializedName("sid")
    public int mSid = 0;
    @SerializedName("passenger_nickname")
    public String mNickName;
    @SerializedName("phone")
    public String mPhone;
    /** 1: paid. */
    @SerializedName("is_pay")
    public int is_pay;
    @SerializedName("im_product_id")
    public String mImProductId;
    @SerializedName("business_id")
    public int business_id;
    @SerializedName("passenger_id")
    public long passenger_id;
    @SerializedName("im_passenger_id")
    public long im_passenger_id;
    @SerializedName("area")
    public String area;
    @SerializedName("im_key")
    public String imSecretKey;
    @SerializedName("strive_car_level")
    public String strive_car_level;
    @SerializedName("im_control")
    public IMServiceProvider.ContactBtnControlInfo imControlInfo;
    @SerializedName("tag_info")
    public TagInfo tagInfo;
    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;
    @SerializedName("drvBindData")
    public String mDrvBindData;
    /**
     * Null, not an empty list, when the JSON has no stopover_points.
     */
    @SerializedName("stopover_points")
    public ArrayList<StopoverPoint> stopoverPoints;
    @SerializedName("record_info")
    public RecordInfo mRecordInfo;
    @SerializedName("serial_oid")
    public String serialOid;
    @SerializedName("late_control")
    public OrderLateControl lateControl;

    /**
     * Same value as mOrderId, null included.
     */
    public String getOid() {
        return mOrderId;
    }

    /**
     * Statuses 8, 11 and 12 are inactive; every other one, 0 and unknown ones included, is active.
     */
    public boolean isActive() {
        // For example, status 11 returns false and status 9 returns true.
        switch (mStatus) {
            case 8:
            case 11:
            case 12:
                return false;
            default:
                return true;
        }
    }

    /**
     * Whether the server marked the order with a tag to show.
     */
    public boolean isFlagged() {
        // Checks presence only: an empty tag_info object still counts as flagged, and a missing
        // one does not.
        return tagInfo != null;
    }

    /**
     * One line for the log: the order, its status and its route.
     */
    public String getDescription() {
        // Null fields print as the word null; for example, "oid=5, status=0, from=null, to=null".
        return "oid=" + mOrderId + ", status=" + mStatus + ", from=" + mFromAddr + ", to=" + mToAddr;
    }
}
