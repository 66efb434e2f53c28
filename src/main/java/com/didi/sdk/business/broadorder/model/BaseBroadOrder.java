/*
 * Holds one broadcast order as Gson parses it from push or server JSON; many fields accept several
 * key spellings through SerializedName alternates. The BroadOrderModel accessors expose raw
 * integer flags as booleans, each by comparing with one fixed code. The constructor stamps
 * receiveTime from the monotonic elapsed-realtime clock, and isExpired measures the order's age on
 * that same clock. The start and end POIs are built from the coordinate and address fields on
 * first request and then cached in private fields.
 */
package com.didi.sdk.business.broadorder.model;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.model.BroadOrderModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This model object is used to represent the broadOrder entity.
 */
public class BaseBroadOrder implements BroadOrderModel, Serializable, Cloneable {

    /**
     * Prefix that this class and its subclasses put on their log lines, as isExpired does.
     */
    protected static final String LOG_PREFIX = "BroadOrder -> ";

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_SPECIAL = 1;

    /**
     * Shares the value 1 with TYPE_SPECIAL, so an mType of 1 matches both names.
     */
    public static final int TYPE_PRE_GRAB = 1;

    /**
     * isTypeNormal tests this for 0 and isTypeSpecial tests it for 1; any other value satisfies
     * neither.
     */
    @SerializedName("type")
    public int mType; // TYPE_NORMAL / TYPE_SPECIAL

    /**
     * Read from oid, with order_id also accepted. The constructor sets it, and getOid returns it;
     * BroadOrder.getOrderId returns it too.
     */
    @NonNull
    @SerializedName(alternate = "order_id", value = "oid")
    public String mOid;

    /**
     * 推送token
     */
    @SerializedName(alternate = "token", value = "push_token")
    public String mPushToken;

    /**
     * 出发地
     */
    @SerializedName(alternate = "from_address", value = "from")
    public String mFrom;

    /**
     * 目的地
     */
    @SerializedName(alternate = "to_address", value = "to")
    public String mTo;

    /**
     * 出发地纬度
     */
    @SerializedName(value = "fromLat", alternate = {"from_lat", "flat"})
    public double mFromLat;

    /**
     * 出发地经度
     */
    @SerializedName(value = "fromLng", alternate = {"from_lng", "flng"})
    public double mFromLng;

    /**
     * 目的地纬度
     */
    @SerializedName(value = "toLat", alternate = {"to_lat", "tlat"})
    public double mToLat;

    /**
     * 目的地经度
     */
    @SerializedName(value = "toLng", alternate = {"to_lng", "tlng"})
    public double mToLng;

    /**
     * 价格信息
     */
    @SerializedName("price")
    public PriceInfo mPriceInfo;

    /**
     * 价格类型
     */
    @SerializedName("price_type")
    public int mPriceType;

    /**
     * 是否为连续单
     */
    @SerializedName(value = "is_serial")
    public int mIsSerial;

    /**
     * 卡片的4处信息
     */
    @SerializedName(value = "card")
    public ArrayList<BroadOrderKeyPointInfo> mKeyPointInfo;

    /**
     * 剩余拒绝次数
     */
    @SerializedName("can_refuse_num")
    public int mLeftRefuseCount;

    /**
     * 乘客等候时间
     */
    @SerializedName(alternate = "wait_time", value = "tWait")
    public int mTWait;

    /**
     * 等待时间文案
     */
    @SerializedName("tWaitDesc")
    public String mTWaitDesc;

    /**
     * 播报内容
     */
    @SerializedName(alternate = "play_txt", value = "playTxt")
    public String mPlayTxt;

    /**
     * 透传信息
     */
    @SerializedName("extraInfo")
    public String mExtraInfo;

    /**
     * 强制播单（2: 强制播单）
     */
    @SerializedName(value = "forcePlay")
    public int mForcePlay;

    @SerializedName(alternate = "is_zhipai", value = "is_zhipai_order")
    public int mIsZhipaiOrder;

    @SerializedName(value = "is_destination_hide")
    public int mIsDestinationHide;

    @SerializedName(value = "history_num")
    public int mHistoryNum;

    @SerializedName("key")
    public String mKey;

    @SerializedName(value = "right_info")
    public ArrayList<BroadOrderTagInfo> rightInfo;

    @SerializedName(value = "order_tag_info")
    public BroadOrderAdvantageInfo orderAdvantageInfo;

    @SerializedName(value = "award_info")
    public AwardInfo capInfo;

    @SerializedName("skip_flag")
    public int mSkipFlag;

    @SerializedName(value = "pull_type")
    public int mPullType;

    @SerializedName(value = "mark_info")
    public BroadOrderMarkInfo markInfo;

    @SerializedName("bottom_button")
    public GrabButton grabButton;

    /**
     * Has no SerializedName, so Gson maps it under its own field name if the JSON carries that
     * key.
     */
    public int mPlayTaskId;

    public boolean isGrabFromDmcMsg;

    public String relatedRouteId;

    /**
     * Cache behind getStartPoi, null until the first call; toString prints it as it stands.
     */
    private MapServiceProvider.Poi mStartPoi;


    /**
     * Cache behind getEndPoi, filled on the first call in the same way as mStartPoi.
     */
    private MapServiceProvider.Poi mEndPoi;

    @SerializedName("is_recovery_from_cache")
    public boolean isRecoveryFromCache;

    /**
     * An order that is broadcast again after the app restarts: only these are kept in the order
     * cache's store (BroadOrderCache.saveOrderToLocal).
     */
    public boolean isAutoBroadOrder;

    @SerializedName(value = "price_tag")
    public List<PriceTag> priceTag;

    /**
     * Arrival time in elapsed-realtime milliseconds, which isExpired compares with the current
     * clock. It can also come from the JSON key receive_time.
     */
    @SerializedName(value = "receive_time")
    public long receiveTime; // used to check the expire of the order

    /**
     * Records the id and the current elapsed-realtime, so an order built through this constructor
     * starts its one-hour expiry window at construction.
     */
    public BaseBroadOrder(@NonNull String oid) {
        mOid = oid;
        receiveTime = SystemClock.elapsedRealtime();
    }

    /**
     * True only while at least one refusal remains; a count of zero or below means the order
     * cannot be refused. BroadOrder.canReject forwards here.
     */
    public boolean hasRefuseChance() {
        return mLeftRefuseCount > 0;
    }

    /**
     * Only the value 1 marks a serial order; 0 and any other value do not.
     */
    @Override
    public boolean isSerial() {
        return mIsSerial == 1;
    }

    /**
     * 判断播单是否过期（收到后超过一小时）
     *
     * @return
     */
    public boolean isExpired() {
        // A receiveTime of zero or less never counts as expired. Otherwise the order expires once
        // 3600000 ms have passed: received at 1000 ms, it is expired from 3601000 ms on.
        boolean expired = receiveTime > 0
                && SystemClock.elapsedRealtime() - receiveTime >= 3600000L;

        // Logs on every call, expired or not.
        Logger.getInstance().info(LOG_PREFIX + "isExpired: " + expired);

        return expired;
    }

    /*******************************************************
     * methods for implements {@link BroadOrderModel} *
     *******************************************************/
    /**
     * @return order ID
     */
    @Override
    public String getOid() {
        return mOid;
    }

    /**
     * @return push token
     */
    @Override
    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public boolean isTypeNormal() {
        return mType == TYPE_NORMAL;
    }

    @Override
    public boolean isTypeSpecial() {
        return mType == TYPE_SPECIAL;
    }

    @Override
    public int getPullType() {
        return mPullType;
    }

    @Override
    public boolean isPullTypeOther() {
        // Pull type 4 is the "other" case. BroadOrder.parseFromOrderComingPush defaults src_type
        // to 4, and BroadOrder.isPullGrab is the negation of this check.
        return mPullType == 4;
    }

    /**
     * 0-非自主播单，1-自主播单
     *
     * @return
     */
    @Override
    public int getZhipaiType() {
        return mIsZhipaiOrder;
    }

    /**
     * 判断是否是自主播单
     *
     * @return
     */
    @Override
    public boolean isZhipai() {
        // Compares with TYPE_ZHIPAI, the private constant 1 declared below. This method and
        // isNotZhipai are not complements: a value such as 2, BroadOrder's forced code, makes both
        // false.
        return mIsZhipaiOrder == TYPE_ZHIPAI;
    }

    @Override
    public boolean isNotZhipai() {
        return mIsZhipaiOrder == 0;
    }

    @Override
    public int getHistoryNum() {
        return mHistoryNum;
    }

    /**
     * 强制播单
     *
     * @return
     */
    @Override
    public boolean isForcePlay() {
        // Only the code 2 counts, so 0 (absent) and 1 do not force play.
        return mForcePlay == 2;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    /**
     * 是否不展示目的地
     *
     * @return
     */
    @Override
    public boolean isDestinationHidden() {
        // Only 1 hides the destination; 0, the value when the key is absent, shows it.
        return mIsDestinationHide == 1;
    }

    @Override
    @NonNull
    public MapServiceProvider.Poi getStartPoi() {
        // Built once from mFromLat, mFromLng and mFrom, with an empty last argument. Fields
        // changed after the first call are not reflected in the cached Poi.
        if (mStartPoi == null) {
            mStartPoi = new MapServiceProvider.Poi(mFromLat, mFromLng, mFrom, "");
        }

        return mStartPoi;
    }

    @Override
    @NonNull
    public MapServiceProvider.Poi getEndPoi() {
        // Built once from mToLat, mToLng and mTo, and cached like the start POI.
        if (mEndPoi == null) {
            mEndPoi = new MapServiceProvider.Poi(mToLat, mToLng, mTo, "");
        }

        return mEndPoi;
    }

    /**
     * Assigned-order code used only by isZhipai.
     */
    private static final int TYPE_ZHIPAI = 1;

    @Override
    public String toString() {
        // The cached POIs print as null until getStartPoi or getEndPoi has run; isAutoBroadOrder
        // is not included.
        return "BaseBroadOrder{" +
                "priceTag=" + priceTag +
                ", receiveTime=" + receiveTime +
                ", isRecoveryFromCache=" + isRecoveryFromCache +
                ", mOid='" + mOid + '\'' +
                ", mType=" + mType +
                ", mPushToken='" + mPushToken + '\'' +
                ", mFrom='" + mFrom + '\'' +
                ", mTo='" + mTo + '\'' +
                ", mFromLat=" + mFromLat +
                ", mFromLng=" + mFromLng +
                ", mToLat=" + mToLat +
                ", mToLng=" + mToLng +
                ", mPriceInfo=" + mPriceInfo +
                ", mPriceType=" + mPriceType +
                ", mIsSerial=" + mIsSerial +
                ", mKeyPointInfo=" + mKeyPointInfo +
                ", mLeftRefuseCount=" + mLeftRefuseCount +
                ", mTWait=" + mTWait +
                ", mTWaitDesc='" + mTWaitDesc + '\'' +
                ", mPlayTxt='" + mPlayTxt + '\'' +
                ", mExtraInfo='" + mExtraInfo + '\'' +
                ", mForcePlay=" + mForcePlay +
                ", mIsZhipaiOrder=" + mIsZhipaiOrder +
                ", mIsDestinationHide=" + mIsDestinationHide +
                ", mHistoryNum=" + mHistoryNum +
                ", mKey='" + mKey + '\'' +
                ", rightInfo=" + rightInfo +
                ", orderAdvantageInfo=" + orderAdvantageInfo +
                ", capInfo=" + capInfo +
                ", mSkipFlag=" + mSkipFlag +
                ", mPullType=" + mPullType +
                ", markInfo=" + markInfo +
                ", grabButton=" + grabButton +
                ", mPlayTaskId=" + mPlayTaskId +
                ", isGrabFromDmcMsg=" + isGrabFromDmcMsg +
                ", relatedRouteId='" + relatedRouteId + '\'' +
                ", mStartPoi=" + mStartPoi +
                ", mEndPoi=" + mEndPoi +
                '}';
    }
}
