/*
 * Extends the base order with dispatch, title, tag and grab-forbid fields and adapts it to
 * BroadOrderI. Most methods forward to base fields or to the base flag checks, while several
 * return fixed constants. parseFromOrderComingPush builds a minimal order from a push JSONObject
 * and fills only the id, token, assign flag, type and pull type.
 */
package com.didi.sdk.business.broadorder.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BroadOrder extends BaseBroadOrder implements BroadOrderI {

    /**
     * Codes for mIsZhipaiOrder: 0 is plain, 1 is assigned (tested by isZhipai) and 2 is forced
     * (tested by isForceBroad).
     */
    public static final int ZHIPAI_NORMAL = 0;
    public static final int ZHIPAI_FORCE = 2;
    public static final int ZHIPAI_ORDER = 1;
    /**
     * Value of dispatchType that isDispatch treats as pre-dispatch; any other value, including 0
     * when the key is absent, is not.
     */
    public static final int PRE_DISPATCH = 1;

    @SerializedName(value = "is_pre_dispatch")
    public int dispatchType;

    @SerializedName(value = "setup_time")
    public long mStartTime;

    @SerializedName(value = "offline_pop_window")
    public DialogServiceProvider.DialogInfo mInterceptPageInfo;

    @SerializedName(value = "event_type")
    public int mEndOffScene;

    @SerializedName(value = "tag_info")
    public BroadOrderTagInfo tagInfo;

    @SerializedName(value = "small_tag_info")
    public List<BroadOrderTagInfo> tagEntities;

    public boolean isFromHhOrderSelector;

    /**
     * 播单倒计时播报模式
     */
    @SerializedName("get_order_text_mode")
    public int mGetOrderTextMode;

    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings or numbers, following
     * whatever shape the JSON title has.
     */
    @SerializedName("title")
    public Object mTitleData;

    @SerializedName("order_type")
    public String mOrderTypeTag;

    @SerializedName("backgroud_pic_url")
    public String mTitleBg;

    /**
     * 禁抢时长，默认-1
     */
    @SerializedName("forbid_time")
    public int mGrabForbidTime = -1;

    public BroadOrder(@NonNull String oid) {
        super(oid);
    }

    /**
     * Non-static inner class, so each instance carries a hidden reference to an enclosing
     * BroadOrder; the same holds for Scene.
     */
    public class TitleModel  implements Serializable {
        @SerializedName("car_type")
        public String car_type;

        @SerializedName("scene")
        public Scene mScene;

    }

    public class Scene implements Serializable {
        @SerializedName("style")
        public String style;
        @SerializedName("content")
        public String content;
    }

    /**
     * Returns null when order_id is missing or empty, so callers must check the result. Other
     * missing keys take the opt defaults: an empty token, 0 for is_zhipai and type, and 4 for
     * src_type, which is the "other" pull type.
     */
    public static BroadOrder parseFromOrderComingPush(JSONObject jsonObject) {


        String oid = jsonObject.optString("order_id");

        if (TextUtils.isEmpty(oid)) {
            Logger.getInstance().warn(LOG_PREFIX + "Cancel parseFromOrderComingHhPush. (empty oid)");
            return null;
        }

        // Goes through the constructor, so receiveTime is stamped at parse time.
        BroadOrder order = new BroadOrder(oid);
        order.mPushToken = jsonObject.optString("token");
        order.mIsZhipaiOrder = jsonObject.optInt("is_zhipai");
        order.mType = jsonObject.optInt("type");
        order.mPullType = jsonObject.optInt("src_type", 4);
        return order;
    }




    // The order as the dispatch requests (BroadOrderBiz) read it: what its push and card carry.

    @Override
    public String getOrderId() {
        return mOid;
    }

    @Override
    public String getOrderNo() {
        return mKey;
    }

    @Override
    public int getBizType() {
        return mType;
    }

    /** The dispatch requests send it as the push token. */
    @Override
    public String getTitle() {
        return mPushToken;
    }

    @Override
    public String getSubTitle() {
        return mOrderTypeTag;
    }

    /** The order's priority: how it came to the driver (its pull type). */
    @Override
    public int getPriority() {
        return mPullType;
    }

    @Override
    public int getRemainSeconds() {
        return mTWait;
    }

    @Override
    public int getOrderStatus() {
        return 0;
    }

    @Override
    public int getOrderType() {
        return mType;
    }

    @Override
    public java.util.List<MapServiceProvider.Poi> getPoiList() {
        // Builds a fresh two-element list on each call, start POI first and end POI second, from
        // the cached POIs; changing the list does not touch the order.
        java.util.List<MapServiceProvider.Poi> pois = new ArrayList<>();
        pois.add(getStartPoi());
        pois.add(getEndPoi());
        return pois;
    }

    @Override
    public boolean isForceBroad() {
        return mIsZhipaiOrder == ZHIPAI_FORCE;
    }

    @Override
    public boolean isCarpool() {
        return false;
    }

    @Override
    public boolean isDispatch() {
        // Only an is_pre_dispatch value of 1 counts as pre-dispatch.
        return dispatchType == PRE_DISPATCH;
    }

    @Override
    public boolean isOverseas() {
        return false;
    }

    @Override
    public boolean isSpecial() {
        return isTypeSpecial();
    }

    @Override
    public boolean isSerialOrder() {
        return isSerial();
    }

    /** A serial order is offered during a trip, on the serving screen that keeps other orders out. */
    @Override
    public boolean isPageCheckIgnored() {
        return isSerial();
    }

    @Override
    public boolean isRealTime() {
        return true;
    }

    @Override
    public boolean isPullGrab() {
        // Any pull type other than 4 counts, including 0 when the JSON left pull_type out.
        return !isPullTypeOther();
    }

    @Override
    public boolean isShowMap() {
        return false;
    }

    @Override
    public boolean isAssign() {
        return isZhipai();
    }

    @Override
    public int getBaseProductId() {
        return 0;
    }

    @Override
    public boolean canReject() {
        // Rejecting is allowed only while mLeftRefuseCount is above zero.
        return hasRefuseChance();
    }

    @Override
    public boolean isInviteOrder() {
        return false;
    }
}
