/*
 * Holds one order that Gson fills from server JSON, mapping the keys onto the public fields, and
 * serves it through the ServingHandler getters. Most getters return a field as it is, the IM and
 * call settings are fixed constants, and city data comes from the shared city service. Every
 * status check is worked out from the single code in mStatus. Identity rests only on the order id,
 * and the order and its nested helpers are Serializable, so a whole order can be serialized in one
 * piece.
 */
package com.peltelin.driver.orderflow.common.net.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.CityServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.serving.model.ServingHandler;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.model.CancelOrderInfo;
import com.peltelin.driver.model.TagInfo;

import java.io.Serializable;

public class NOrderInfo implements ServingHandler, Serializable {

    @SerializedName("order_id")
    public String mOrderId;
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;
    @SerializedName("type")
    public int mOrderType;
    @SerializedName("from_poi_id")
    public String mFromPoiId;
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
    @SerializedName("order_status")
    public int mStatus;
    /**
     * Gson builds this class through its implicit no-arg constructor, so field initializers run: a
     * missing "sid" key leaves 0 here and leaves mLocalOrderData non-null.
     */
    @SerializedName("sid")
    public int mSid = 0;
    @SerializedName("passenger_nickname")
    public String mNickName;
    @SerializedName("phone")
    public String mPhone;

    /*
     * is_pay
     * 1:已支付；
     */
    @SerializedName("is_pay")
    public int is_pay;

    /***
     *  产线ID
     */
    @SerializedName("im_product_id")
    public int mImProductId;


    @SerializedName("business_id")
    public int business_id;

    @SerializedName("passenger_id")
    public long passenger_id;

    @SerializedName("im_passenger_id")
    public long im_passenger_id;//乘客IM ID

    @SerializedName("area")
    public String area;
    /**
     * IM乘客密钥
     */
    @SerializedName("im_key")
    public String imSecretKey;

    @SerializedName("strive_car_level")
    public String strive_car_level;

    @SerializedName("im_control")
    public IMServiceProvider.ContactBtnControlInfo imControlInfo;

    @SerializedName("tag_info")
    public TagInfo tagInfo;
    /**
     * 司机头像链接地址
     */
    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;

    @SerializedName("cancel_order_info")
    public CancelOrderInfo cancelOrderInfo;

    /**
     * Has no SerializedName, so Gson matches it only by the key mLocalOrderData, and the
     * initializer keeps it non-null when that key is absent.
     */
    public LocalOrderData mLocalOrderData = new LocalOrderData();

    @SerializedName("drvBindData")
    public String mDrvBindData;

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public int getOrderType() {
        return mOrderType;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public int getSid() {
        return mSid;
    }

    @Override
    public int getBusinessId() {
        return business_id;
    }

    @Override
    public int getImProductId() {
        return mImProductId;
    }

    @Override
    public String getDrvBindData() {
        return mDrvBindData;
    }

    @Override
    public String getStriveCarLevel() {
        return strive_car_level;
    }

    /**
     * Taken from the shared city service rather than from the order, so every order reports the
     * same current city.
     */
    @Override
    public long getCityId() {
        return CityServiceProvider.getInstance().getCityId();
    }

    @Override
    public String getCityName() {
        return CityServiceProvider.getInstance().getCityName();
    }

    @Override
    public long getPassengerImId() {
        return im_passenger_id;
    }

    @Override
    public String getPassengerNickname() {
        return mNickName;
    }

    @Override
    public String getPassengerHeadUrl() {
        return mPsgHeadUrl;
    }

    @Override
    public String getPhone() {
        return mPhone;
    }

    /**
     * Only the exact value 1 counts as paid, and an absent key leaves 0, which returns false.
     */
    @Override
    public boolean isPay() {
        return is_pay == 1;
    }

    @Override
    public String getImSecretKey() {
        return imSecretKey;
    }

    @Override
    public String getArea() {
        return area;
    }

    // No Override
    @Deprecated
    public boolean isOrderActive() {
        // Unlike the interface checks, only codes 8, 11 and 12 make this false, and every other
        // code, including the default 0, counts as active.
        switch (mStatus) {
            case 8:
            case 11:
            case 12:
                return false;
        }

        return true;
    }

    @Override
    public boolean isImSupported() {
        return true;
    }

    @Override
    public String getCallTip() {
        return null;
    }

    @Override
    public boolean isCallEnabled() {
        return false;
    }

    @Override
    public boolean isRecordEnabled() {
        return true;
    }

    @Override
    public String getRecordTip() {
        return null;
    }

    @Override
    public boolean isSilentMode() {
        return false;
    }

    @Override
    public IvrCallConfig getIvrCallConfig() {
        // Returns the same DriverIvrCallConfig that was created with this order, so IVR is always
        // reported as disabled with zero call duration.
        return mIvrCallConfig;
    }

    @Override
    public int getMessageType() {
        return 0;
    }

    @Override
    public int getBubbleBackground() {
        return R.drawable.im_text_bg;
    }

    @Override
    public String getBubbleColor() {
        return "#2EA7DF";
    }

    @Override
    public boolean isVoiceEnabled() {
        return false;
    }

    @Override
    public boolean isVideoEnabled() {
        return false;
    }

    @Override
    public boolean isTextEnabled() {
        return true;
    }

    @Override
    public String getTextColor() {
        return "#46C1FA";
    }

    /**
     * Keeps the status when it is 1, 2 or 4 and maps every other code to 1025; for example,
     * mStatus 2011 gives 1025 and mStatus 4 gives 4.
     */
    @Override
    public int getDisplayStatus() {
        // 1025 表示没有对应的展示状态
        return mStatus == 4 ? 4
                : (mStatus == 1 ? 1
                : (mStatus == 2 ? 2 : 1025));
    }

    @Override
    public boolean isStatus1() {
        return mStatus == 1;
    }

    @Override
    public boolean isStatus2() {
        return mStatus == 2;
    }

    @Override
    public boolean isStatus2011() {
        return mStatus == 2011;
    }

    @Override
    public boolean isStatus4() {
        return mStatus == 4;
    }

    /**
     * True for every code below 4, including the default 0 when the key is absent, while 4, 5 and
     * 2011 all return false.
     */
    @Override
    public boolean isUnfinished() {
        return mStatus < 4;
    }

    @Override
    public boolean isStatus5() {
        return mStatus == 5;
    }

    /**
     * False only for 1, 2, 4 and 2011, so any other code, for example 3 or the default 0, returns
     * true.
     */
    @Override
    public boolean isRunningOrderStatus() {
        return !(mStatus == 4 || mStatus == 2011 || mStatus == 1 || mStatus == 2);
    }

    /**
     * Because getDisplayStatus yields only 1, 2, 4 or 1025, this is true exactly when mStatus is
     * 1, 2 or 4; mStatus 3 maps to 1025 and returns false.
     */
    @Override
    public boolean isBeforeFinish() {
        return getDisplayStatus() < 5;
    }

    @Override
    public boolean isStatus7Or11() {
        return mStatus == 7 || mStatus == 11;
    }

    /**
     * Builds a new Poi from the four pickup fields on each call, so changing the returned Poi does
     * not alter this order.
     */
    @Override
    public MapServiceProvider.Poi getFromPoi() {
        return new MapServiceProvider.Poi(mFromLat, mFromLng, mFromAddr, mFromPoiId);
    }

    @Override
    public MapServiceProvider.Poi getToPoi() {
        return new MapServiceProvider.Poi(mToLat, mToLng, mToAddr, mToPoiId);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NOrderInfo)) {
            return false;
        }
        NOrderInfo other = (NOrderInfo) obj;
        // Two orders are equal when their ids match as strings, whatever their other fields, and
        // two null ids also compare equal because TextUtils.equals treats both null as equal.
        return TextUtils.equals(other.getOrderId(), this.getOrderId());
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the order id, which matches equals, and yields 0 when the id is null, so all
        // null-id orders share one hash.
        int hash = 0;
        if (mOrderId != null) {
            hash += mOrderId.hashCode();
        }
        return hash;
    }

    public boolean isCompleted() {
        return mStatus == 4;
    }

    private final IvrCallConfig mIvrCallConfig = new DriverIvrCallConfig();

    /**
     * Plain holder reached through mLocalOrderData, and it must stay Serializable for the
     * enclosing order to serialize.
     */
    public static class LocalOrderData implements Serializable {
        /**
         * 订单结束时间戳
         */
        public long mEndTime;

        public String mPlusData;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing order, which
     * must itself be Serializable for this config to serialize.
     */
    class DriverIvrCallConfig implements IvrCallConfig, Serializable {

        @Override
        public long getCallDuration() {
            return 0;
        }

        @Override
        public boolean isIvrEnabled() {
            return false;
        }

    }

    /**
     * Adds the "is_im_input" flag to the inherited show type and intercept message; the no-arg
     * constructor lets Gson build it, and the other constructor passes showType to the parent.
     */
    public static class TripEndContactBtnControlInfo extends IMServiceProvider.ContactBtnControlInfo {

        /**
         * 服务端{行程结束类型页} 是否开启IM的总控开关
         */
        public static final int IM_ENABLED = 1;
        public static final int IM_DISABLED = 0;
        @SerializedName("is_im_input")
        public int imEnable = IM_DISABLED;

        public TripEndContactBtnControlInfo() {

        }

        public TripEndContactBtnControlInfo(int showType) {
            super(showType);
        }

        /**
         * Only the exact value 1 enables IM, so 0, 2 or any other value from the server reads as
         * disabled.
         */
        public boolean isImEnabled() {
            return this.imEnable == IM_ENABLED;
        }

        @Override
        public String toString() {
            return "TripEndContactBtnControlInfo{" +
                    "imEnable=" + imEnable + ", showType=" + showType +
                    ", interceptMsg='" + interceptMsg + '\'' +
                    '}';
        }
    }
}
