/*
 * Models one running order as Gson reads it from the server. To the fields of CommonNOrderInfo it
 * adds the parent-level data of a travel order: child orders, base product id, hh_sfc_type,
 * interception data and travel detail. The ServingOrderInfo methods turn the raw mStatus number
 * into the checks the serving flow asks, mostly by comparing it with fixed codes or by going
 * through getMappedStatus. A travel order carrying an order_list is split by splitOrders into one
 * NOrderInfo per child; buildChildOrder builds each child with a JSON round trip and then gives it
 * the parent's fields by reference. Equality and hashing go by order id alone.
 */
package com.peltelin.driver.order_serving.serving.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.TravelInfo;
import com.peltelin.driver.sdk.account.UserSession;

import order.ServingOrderInfo;

import validate.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import config.AppConfig;

public class NOrderInfo extends CommonNOrderInfo implements ServingOrderInfo {
    /**
     * Child orders of a travel order. splitOrders turns each entry into a full NOrderInfo, and a
     * non-empty list together with a travel id makes isMergedOrder true.
     */
    @SerializedName("order_list")
    public ArrayList<CommonNOrderInfo> orderList;

    @SerializedName("base_product_id")
    public String baseProductId;

    @SerializedName("hh_sfc_type")
    public String hhSfcType;

    @SerializedName("general_intercept_data")
    public InterceptModel generalInterceptData;

    /**
     * Only 1 makes isArrivedIntercept true; an absent key leaves the int at 0.
     */
    @SerializedName("arrived_intercept")
    public int arrivedIntercept;

    /**
     * A non-blank travel id here makes this a travel order, which switches isTravelArrived,
     * getTravelFlag and needsSplitDisplay to read the travel type instead of mStatus.
     */
    @SerializedName("travel_detail")
    public TravelInfo travelDetail;

    /** The fare's title that the bottom bar shows above the running fee (no file names its key). */
    public String priceTypeText;

    /**
     * Data kept on the device for an order. buildChildOrder hands the same instance to every
     * child, so a write through one child is seen by the parent and by its siblings.
     */
    public static class LocalOrderData implements Serializable {
        public long mEndTime;
        public String mPlusData;
    }

    /**
     * Extends the contact-button settings with whether IM text input is allowed, read from
     * is_im_input.
     */
    public static class TripEndContactBtnControlInfo extends IMServiceProvider.ContactBtnControlInfo {
        public static final int DISABLE = 0;
        public static final int ENABLE = 1;
        /**
         * Only 1 enables IM input; the field starts at 0, so a response without is_im_input leaves
         * it disabled.
         */
        @SerializedName("is_im_input")
        public int imEnable = 0;

        public TripEndContactBtnControlInfo() {
        }

        public boolean isImEnabled() {
            return this.imEnable == 1;
        }

        @Override
        public String toString() {
            return "TripEndContactBtnControlInfo{imEnable=" + this.imEnable + ", showType=" + this.showType + ", interceptMsg='" + this.interceptMsg + '\'' + '}';
        }

        /**
         * Passes showType to the parent constructor; imEnable keeps its starting 0.
         */
        public TripEndContactBtnControlInfo(int showType) {
            super(showType);
        }
    }

    /**
     * Starts non-null on every new instance, so callers can write into it without a null check.
     */
    public LocalOrderData mLocalOrderData = new LocalOrderData();

    @Override
    public int getSid() {
        return mSid;
    }

    @Override
    public int getBusinessId() {
        return business_id;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public String getPassengerHeadUrl() {
        return mPsgHeadUrl;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    @Override
    public String getDriverBindData() {
        return mDrvBindData;
    }

    @Override
    public boolean isNewOrder() {
        return mStatus == 1;
    }

    @Override
    public boolean isWaitingForPassenger() {
        return mStatus == 2;
    }

    /**
     * Goes through getMappedStatus, so statuses 1, 2 and 4 count as ongoing, while 3, like every
     * other code, maps to 1025 and does not.
     */
    @Override
    public boolean isOngoing() {
        return getMappedStatus() < 5;
    }

    @Override
    public boolean isCompleted() {
        return mStatus == 5;
    }

    @Override
    public boolean isClosedStatus() {
        return mStatus == 7 || mStatus == 11;
    }

    @Override
    public int getOrderType() {
        return mOrderType;
    }

    @Override
    public boolean isSharedOrder() {
        return false;
    }

    /**
     * Uses the raw number, so status 3 counts as unfinished even though isOngoing rejects it; 0 or
     * any negative value also counts.
     */
    @Override
    public boolean isUnfinished() {
        return mStatus < 4;
    }

    @Override
    public boolean isSupportCall() {
        return true;
    }

    @Override
    public boolean isPoolOrder() {
        return false;
    }

    /**
     * A session uuid that is missing or not a decimal long gives 0 rather than an exception.
     */
    @Override
    public long getCurrentUserId() {
        try {
            return Long.parseLong(UserSession.getInstance().getUuid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public long getImPassengerId() {
        return im_passenger_id;
    }

    @Override
    public String getImSecretKey() {
        return imSecretKey;
    }

    @Override
    public String getCurrentUserToken() {
        return UserSession.getInstance().getToken();
    }

    /**
     * Catches any exception, so a null or non-numeric mImProductId gives 0.
     */
    @Override
    public int getImProductId() {
        try {
            return Integer.parseInt(mImProductId);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getImBackgroundRes() {
        return R.drawable.hh_main_im_text_bg;
    }

    /**
     * Builds a fresh Poi from the pickup fields on each call.
     */
    @Override
    public MapServiceProvider.Poi getFromPoi() {
        return new MapServiceProvider.Poi(mFromLat, mFromLng, mFromAddr, mFromPoiId);
    }

    @Override
    public MapServiceProvider.Poi getToPoi() {
        return new MapServiceProvider.Poi(mToLat, mToLng, mToAddr, mToPoiId);
    }

    /**
     * Returns null, not an empty list, when there are no stopovers. Null entries are skipped, and
     * each Poi gets the poi id first and the stop id as text last.
     */
    @Override
    public List<MapServiceProvider.Poi> getStopoverPois() {
        if (EmptyUtils.isCollectionEmpty(stopoverPoints)) {
            return null;
        }

        List<MapServiceProvider.Poi> poiList = new ArrayList();
        for (StopoverPoint point : stopoverPoints) {
            if (point != null) {
                poiList.add(new MapServiceProvider.Poi(point.poiId, point.lat, point.lng, point.address, String.valueOf(point.stopId)));
            }
        }

        return poiList;
    }

    @Override
    public String getThemeColor() {
        return AppConfig.getMainColor();
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public boolean isRecordRequired() {
        return mRecordInfo != null && mRecordInfo.isNeedRecord();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public String getStriveCarLevel() {
        return strive_car_level;
    }

    @Override
    public String getServiceId() {
        return AppConfig.getCustomerServiceId();
    }

    @Override
    public String cityId() {
        return area;
    }

    @Override
    public String getBaseProductId() {
        return baseProductId;
    }

    @Override
    public boolean isSpecialStatus() {
        return mStatus == 2011;
    }

    /**
     * A travelDetail whose travel id is blank still leaves this a plain order.
     */
    @Override
    public boolean isTravelOrder() {
        return travelDetail != null && !TextUtil.isBlankText(travelDetail.getTravelId());
    }

    /**
     * Travel type 2 means waiting here. Type 3 is read by needsSplitDisplay, and 4 or more by
     * isTravelArrived.
     */
    @Override
    public boolean isTravelWaiting() {
        return isTravelOrder() && travelDetail != null && travelDetail.getTravelType() != null && travelDetail.getTravelType().intValue() == 2;
    }

    @Override
    public String getTravelId() {
        return travelDetail != null ? travelDetail.getTravelId() : "";
    }

    /** The server checks this order's arrival first (a pushed interception, CommonDialogDmcMsgReceiver). */
    public boolean isArrivedIntercept() {
        return arrivedIntercept == 1;
    }

    /**
     * For a travel order, arrival means travel type 4 or above. Otherwise it falls back to
     * isUnknownStatus, so a plain order with status 3 or 5 counts as arrived.
     */
    @Override
    public boolean isTravelArrived() {
        return isTravelOrder() ? travelDetail != null && travelDetail.getTravelType() != null && travelDetail.getTravelType().intValue() >= 4 : isUnknownStatus();
    }

    @Override
    public int getTravelFlag() {
        return isTravelOrder() ? 1 : 0;
    }

    /**
     * A travel order shows split only with travel type 3 and a non-empty order_list. Other orders
     * show split while isOngoing holds, that is for statuses 1, 2 and 4.
     */
    @Override
    public boolean needsSplitDisplay() {
        return isTravelOrder() ? travelDetail != null && travelDetail.getTravelType() != null && travelDetail.getTravelType().intValue() == 3 && !EmptyUtils.isCollectionEmpty(orderList)
                : isOngoing();
    }

    @Override
    public boolean isFinishable() {
        return false;
    }

    /**
     * Every code except 1, 2, 4 and 2011 counts as unknown, including 3 and the completed code 5.
     */
    @Override
    public boolean isUnknownStatus() {
        return this.mStatus != 1
                && this.mStatus != 2
                && this.mStatus != 4
                && this.mStatus != 2011;
    }

    /**
     * Two orders match when their ids match under TextUtils.equals, so two orders with null ids
     * are equal; hashCode gives 0 for a null id to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this ? true : !(obj instanceof NOrderInfo) ? false : TextUtils.equals(((NOrderInfo) obj).getOrderId(), getOrderId());
    }

    @Override
    public int hashCode() {
        if (this.mOrderId != null) {
            return this.mOrderId.hashCode();
        }
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public boolean isPaid() {
        return is_pay == 1;
    }

    /**
     * A blank argument gives false, so two orders without a travel id never match here. A plain
     * order's own travel id is the empty string from getTravelId.
     */
    public boolean matchesTravelId(String travelId) {
        return TextUtil.isBlankText(travelId) ? false : travelId.equals(getTravelId());
    }

    public boolean isNeedRecord() {
        return mRecordInfo != null && mRecordInfo.isNeedRecord();
    }

    /** Recording is done with an order that no longer needs it. */
    public boolean isRecordCompleted() {
        // A missing mRecordInfo makes isNeedRecord false, so this returns true.
        return !isNeedRecord();
    }

    /**
     * A tailwind (hh_sfc_type) order's recording goes on for the time the server gives after it
     * ends.
     */
    public boolean isExtendRecord() {
        return !TextUtils.isEmpty(hhSfcType);
    }

    /** Once an order is in service (billing), the recordings kept on for ended orders stop. */
    public boolean needClearExtendRecord() {
        // Same check as isInProgress and isInService: raw status 4.
        return isInProgress();
    }

    /** A travel order that carries its orders, which are served one by one (splitOrders). */
    public boolean isMergedOrder() {
        return isTravelOrder() && !EmptyUtils.isCollectionEmpty(orderList);
    }

    public boolean isInService() {
        return mStatus == 4;
    }

    @Override
    public boolean isInProgress() {
        return mStatus == 4;
    }

    @Deprecated
    public boolean isActiveStatus() {
        // Every status other than 8, 11 and 12 counts as active, including codes such as 0 that
        // the other checks treat as unknown.
        return (getStatus() == 8 || getStatus() == 11 || getStatus() == 12) ? false : true;
    }

    /**
     * Keeps 1, 2 and 4 and sends every other code, status 3 included, to 1025. For example, 5 maps
     * to 1025, which isOngoing treats as not ongoing.
     */
    @Override
    public int getMappedStatus() {
        switch (mStatus) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
            default:
                return 1025;
            case 4:
                return 4;
        }
    }

    /**
     * A plain order comes back as a one-item list holding this very object, not a copy. A travel
     * order yields one new NOrderInfo per order_list entry, skipping null results, and an empty or
     * missing order_list gives an empty list.
     */
    public ArrayList<NOrderInfo> splitOrders() {
        ArrayList<NOrderInfo> splitList = new ArrayList();

        if (isTravelOrder()) {
            if (!EmptyUtils.isCollectionEmpty(orderList)) {
                Iterator childOrderIterator = orderList.iterator();
                while (childOrderIterator.hasNext()) {
                    NOrderInfo childNOrderInfo = buildChildOrder(this, (CommonNOrderInfo) childOrderIterator.next());
                    if (childNOrderInfo != null) {
                        splitList.add(childNOrderInfo);
                    }
                }
            }
        } else {
            splitList.add(this);
        }

        return splitList;
    }

    /**
     * The JSON round trip copies the child's serialized CommonNOrderInfo fields into a fresh
     * NOrderInfo. The parent-level fields are then assigned by reference, so children share
     * travelDetail, orderList and mLocalOrderData with the parent. Because each child keeps the
     * travel id and order_list, it is itself a merged order.
     */
    public NOrderInfo buildChildOrder(@NonNull NOrderInfo nOrderInfo, CommonNOrderInfo commonNOrderInfo) {
        NOrderInfo childNOrderInfo = new NOrderInfo();
        try {
            Gson gson = new Gson();
            // A null child serializes to "null" and fromJson then returns null, so the next
            // assignment throws; the catch leaves childNOrderInfo null, which splitOrders skips.
            String gsonString = gson.toJson(commonNOrderInfo);
            childNOrderInfo = gson.fromJson(gsonString, NOrderInfo.class);
            childNOrderInfo.travelDetail = nOrderInfo.travelDetail;
            childNOrderInfo.orderList = nOrderInfo.orderList;
            childNOrderInfo.baseProductId = nOrderInfo.baseProductId;
            childNOrderInfo.hhSfcType = nOrderInfo.hhSfcType;
            childNOrderInfo.generalInterceptData = nOrderInfo.generalInterceptData;
            childNOrderInfo.mLocalOrderData = nOrderInfo.mLocalOrderData;
        } catch (Exception exception) {
            // On failure the order is logged and tracked, and the method still returns
            // childNOrderInfo as it stood: the blank instance if toJson or fromJson threw, or null
            // as above.
            Logger2.getInstance().error("NOrderInfo copy param, errMessage = " + exception);
            Map param = new HashMap();
            param.put("error_message", exception);
            // The order id goes in as empty text when the child itself is null.
            param.put("oid", commonNOrderInfo != null ? commonNOrderInfo.mOrderId : "");
            EventTracker.getInstance().trackEvent("hh_order_info_change_error_bt", param);
        }
        return childNOrderInfo;
    }
}
