/*
 * Defines one home-screen broadcast message in three forms at once: Gson fills the public fields
 * from JSON keys named by @SerializedName, Room stores them as one row of the broadcastcard table
 * keyed by msg_id, and fromPayReq builds a partial copy from a protobuf request. Four nested value
 * classes are flattened into that same row through @Embedded, each with its own prefixed column
 * names. Small predicates compare the integer flags with the class constants. getType chooses a
 * card kind for the main view list. equals and hashCode cover every field except msgTabType, so
 * any change in message content makes two copies unequal.
 */
package com.peltelin.driver.msg.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.peltelin.driver.util.StringUtil;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.home.component.mainview.MainViewItem;
import com.squareup.wire.Wire;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

@Entity(tableName = HomeMsg.TABLE_NAME, indices = {
        @Index(value = "msg_type"),
        @Index(value = "msg_sub_type"),
        @Index(value = "pushTime"),
        @Index(value = "disappear_time"),
        @Index(value = "uid")})
public class HomeMsg implements MainViewItem.Kind, Serializable {

    // Referenced by the @Entity annotation, so renaming it renames the table that stored rows live
    // in.
    public static final String TABLE_NAME = "broadcastcard";

    // Embedded into the outer row, so its tag_ and pic_url column names must not clash with any
    // column of HomeMsg itself.
    public static class Tag implements Serializable {
        @SerializedName("color")
        @ColumnInfo(name = "tag_color")
        public String mColor;
        @SerializedName("text")
        @ColumnInfo(name = "tag_text")
        public String mText;
        @SerializedName("pic_url")
        @ColumnInfo(name = "pic_url")
        public String mPicUrl;

        /**
         * Compares all three fields null-safely, which lets the outer equals compare embedded tags
         * by value.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Tag)) return false;
            Tag tag = (Tag) o;
            return Objects.equals(mColor, tag.mColor)
                    && Objects.equals(mText, tag.mText)
                    && Objects.equals(mPicUrl, tag.mPicUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mColor, mText, mPicUrl);
        }

        @Override
        public String toString() {
            return "TagBean{" +
                    "mColor='" + mColor + '\'' +
                    ", mText='" + mText + '\'' +
                    ", mPicUrl='" + mPicUrl + '\'' +
                    '}';
        }
    }

    // Embedded like Tag, and its button_ prefix keeps these columns apart from the outer text and
    // url columns. getType treats a button with empty text as if there were no button.
    public static class ActionButton implements Serializable {
        @SerializedName("type")
        @ColumnInfo(name = "button_type")
        public int mType;
        @SerializedName("text")
        @ColumnInfo(name = "button_text")
        public String mText;
        @SerializedName("url")
        @ColumnInfo(name = "button_url")
        public String mUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ActionButton)) return false;
            ActionButton that = (ActionButton) o;
            return mType == that.mType
                    && Objects.equals(mText, that.mText)
                    && Objects.equals(mUrl, that.mUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mType, mText, mUrl);
        }

        @Override
        public String toString() {
            return "ActionButtonBean{" +
                    "mType=" + mType +
                    ", mText='" + mText + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    '}';
        }
    }

    // Embedded with a bottom_ prefix for the same reason as ActionButton, since both have type,
    // text and url fields.
    public static class Bottom implements Serializable {
        @SerializedName("type")
        @ColumnInfo(name = "bottom_type")
        public int mType;
        @SerializedName("text")
        @ColumnInfo(name = "bottom_text")
        public String mText;
        @SerializedName("url")
        @ColumnInfo(name = "bottom_url")
        public String mUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Bottom)) return false;
            Bottom bottom = (Bottom) o;
            return mType == bottom.mType
                    && Objects.equals(mText, bottom.mText)
                    && Objects.equals(mUrl, bottom.mUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mType, mText, mUrl);
        }

        @Override
        public String toString() {
            return "BottomBean{" +
                    "mType=" + mType +
                    ", mText='" + mText + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    '}';
        }
    }

    // Its column names repeat its JSON keys and carry a disappear_ prefix, so they differ from the
    // outer disappear_time column.
    public static class DisappearStrategy implements Serializable {
        @SerializedName("disappear_type")
        @ColumnInfo(name = "disappear_type")
        public int mDisappearType;
        @SerializedName("disappear_msg_id")
        @ColumnInfo(name = "disappear_msg_id")
        public String mDisappearMsgId;


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DisappearStrategy)) return false;
            DisappearStrategy that = (DisappearStrategy) o;
            return mDisappearType == that.mDisappearType
                    && Objects.equals(mDisappearMsgId, that.mDisappearMsgId);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, in the other order, which still
            // keeps equal objects at equal hashes.
            return Objects.hash(mDisappearMsgId, mDisappearType);
        }

        @Override
        public String toString() {
            return "DisappearStrategyBean{" +
                    "mDisappearMsgId='" + mDisappearMsgId + '\'' +
                    ", mDisappearType=" + mDisappearType +
                    '}';
        }
    }


    // Unlike the other nested classes, it is neither Serializable nor a field of HomeMsg, so it is
    // never stored in the table.
    public static class OrderInfo {

        @SerializedName("type")
        public int jumpType;
        @SerializedName("oid")
        public String orderId;

        /**
         * Both null and empty ids count as absent here, because StringUtil.isEmpty is checked
         * rather than a null test.
         */
        public boolean hasOrderId() {
            return !StringUtil.isEmpty(orderId);
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OrderInfo)) return false;
            OrderInfo orderInfo = (OrderInfo) o;
            return jumpType == orderInfo.jumpType &&
                    Objects.equals(orderId, orderInfo.orderId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(orderId, jumpType);
        }
    }


    // Integer codes are compared against the raw int fields below, which Gson and Room fill
    // straight from stored values.
    public static final int FLAG_YES = 1;
    public static final int CARD_TYPE_THREE = 3;
    public static final int CARD_TYPE_FIVE = 5;
    public static final int CODE_SECOND = 2;
    public static final int MSG_TYPE_ONE = 1;
    public static final int MSG_TYPE_UNKNOWN = -999;
    public static final int TYPE_SECOND = 2;
    public static final int ACTION_TYPE_TWO = 2;
    public static final int DISAPPEAR_NONE = 0;
    public static final int TAB_TYPE_NONE = 0;
    public static final int TAB_TYPE_TWO = 2;
    public static final int MSG_TYPE_POPUP = 1;
    public static final int READ_FLAG = 1;
    public static final int SUB_TYPE_TWO = 2;
    // Derived values: ITEM_TYPE_A is 1000 + 1 = 1001 and ITEM_TYPE_B is 1000 + 2 = 1002.
    public static final int ITEM_TYPE_BASE = 1000;
    public static final int ITEM_TYPE_A = ITEM_TYPE_BASE + 1;
    public static final int ITEM_TYPE_B = ITEM_TYPE_BASE + 2;
    public static final int STATUS_ONE = 1;
    public static final int SCENE_NONE = 0;
    // Zero stands for "not set" in hasShowType and isDisappeared.
    private static final int DEFAULT_VALUE = 0;
    // 消息唯一标识
    @NonNull
    @PrimaryKey
    @SerializedName("msg_id")
    @ColumnInfo(name = "msg_id")
    public String mMsgId;

    // Indexed column. Unlike mMsgId it is not declared non-null.
    @SerializedName("uid")
    @ColumnInfo(name = "uid")
    public String mUid;

    // 是否已读 0：未读 1：已读
    @SerializedName("is_read")
    @ColumnInfo(name = "read")
    public int mRead;

    // 关联场景
    @SerializedName("scene_type")
    @ColumnInfo(name = "scene_type")
    public int mSceneType;

    // 播报内容
    @SerializedName("tts_text")
    @ColumnInfo(name = "tts_text")
    public String mTtsText;

    // 主标题
    @SerializedName("title")
    @ColumnInfo(name = "title")
    public String mTitle;

    // 副标题
    @SerializedName("sub_title")
    @ColumnInfo(name = "sub_title")
    public String mSubTitle;

    // 消失时间
    @SerializedName("disappear_time")
    @ColumnInfo(name = "disappear_time")
    public long mDisappearTime;

    // 描述
    @SerializedName("text")
    @ColumnInfo(name = "text")
    public String mText;

    // 副文案
    @SerializedName("sub_text")
    @ColumnInfo(name = "sub_text")
    public String mSubText;

    // Starts at MSG_TYPE_UNKNOWN on every instance made with the no-argument constructor, so a
    // message whose msg_type was never set reads as -999, not 0. fromPayReq overwrites it with 0.
    @SerializedName("msg_type")
    @ColumnInfo(name = "msg_type")
    public int mMsgType = MSG_TYPE_UNKNOWN;

    // getType reads it together with mMsgType.
    @SerializedName("msg_sub_type")
    @ColumnInfo(name = "msg_sub_type")
    public int mMsgSubType;

    // 左图url
    @SerializedName("left_pic_url")
    @ColumnInfo(name = "left_pic_url")
    public String mLeftPicUrl;

    // 是否可以取消
    @SerializedName("could_cancel")
    @ColumnInfo(name = "could_cancel")
    public int mCouldCancel;

    // 是否在消息列表页展示
    @SerializedName("show_in_msg_list")
    public int mShowInMsgList;

    // Holds whatever string the JSON or table supplies. None of the methods here read it.
    @SerializedName("source")
    @ColumnInfo(name = "source")
    public String mSource;

    @SerializedName("posType")
    @ColumnInfo(name = "posType")
    public int mPosType;

    @SerializedName("showType")
    @ColumnInfo(name = "showType")
    public int mShowType;

    // Indexed column. fromPayReq fills it from the request's pushTime, using the request's
    // declared default when that is absent.
    @SerializedName("pushTime")
    @ColumnInfo(name = "pushTime")
    public long mPushTimeInSeconds;

    // An int, not a long like the other time fields, and no method here reads it.
    @SerializedName("expireTime")
    @ColumnInfo(name = "expireTime")
    public int mExpireTime;

    @SerializedName("voiceUrl")
    @ColumnInfo(name = "voiceUrl")
    public String mVoiceUrl;

    @SerializedName("portalType")
    @ColumnInfo(name = "portalType")
    public int mPortalType;

    @SerializedName("portalUrl")
    @ColumnInfo(name = "portalUrl")
    public String mPortalUrl;

    @SerializedName("urgent")
    @ColumnInfo(name = "urgent")
    public int mUrgent;

    @SerializedName("picUrl")
    @ColumnInfo(name = "picUrl")
    public String mPicUrl;

    @SerializedName("redirect_type")
    @ColumnInfo(name = "redirect_type")
    public int mRedirectType;

    @SerializedName("announceType")
    @ColumnInfo(name = "announceType")
    public int mAnnounceType;

    @SerializedName("bc_type")
    @ColumnInfo(name = "bc_type")
    public int mBcType;

    @SerializedName("h5_text")
    @ColumnInfo(name = "h5_text")
    public String mH5Text;

    @SerializedName("needPublicParams")
    @ColumnInfo(name = "needPublicParams")
    public int mNeedPublicParams;

    @SerializedName("needShow")
    @ColumnInfo(name = "needShow")
    public int mNeedShow;

    @SerializedName("extendValue")
    @ColumnInfo(name = "extendValue")
    public String mExtendValue;

    // Filled by fromPayReq with an empty string, not null, when the request carries no oid.
    @SerializedName("oid")
    @ColumnInfo(name = "oid")
    public String mOid;

    @SerializedName("statistics_content")
    @ColumnInfo(name = "statistics_content")
    public String mStatisticsContent;

    // The embedded columns are read back into this object when a row is loaded, and in JSON it is
    // the nested "tag" object.
    @SerializedName("tag")
    @Embedded
    public Tag mTag;

    @SerializedName("action_button")
    @Embedded
    public ActionButton mActionButton;

    @SerializedName("bottom")
    @Embedded
    public Bottom mBottom;

    // A nested object whose two columns share the table with the outer disappear_time column.
    // isDisappeared reads only the outer time, not this strategy.
    @SerializedName("disappear_strategy")
    @Embedded
    public DisappearStrategy mDisappearStrategy;

    // @Ignore keeps it out of the table, and it is also left out of equals, hashCode and toString,
    // so two messages that differ only here compare equal.
    @Ignore
    public int msgTabType;

    public boolean isMsgTypeOne() {
        return mMsgType == MSG_TYPE_ONE;
    }

    // A value of 0 means no show type. fromPayReq always leaves that value in place.
    public boolean hasShowType() {
        return mShowType != DEFAULT_VALUE;
    }

    // A time of 0 means the message never disappears. Otherwise it disappears once the time is
    // below the business clock's now(), so the two must share a unit. For example, with a time of
    // 100 and now() = 150 it has disappeared, and with now() = 100 it has not.
    public boolean isDisappeared() {
        return mDisappearTime != DEFAULT_VALUE
                && mDisappearTime < BusinessApi.getInstance().getClock().now();
    }


    // Needs both show type 2 and a non-empty voice URL. A URL alone is not enough, so messages
    // from fromPayReq, whose show type is 0, always return false.
    public boolean hasVoiceUrl() {
        return mShowType == CODE_SECOND && !StringUtil.isEmpty(mVoiceUrl);
    }

    public boolean isUrgent() {
        return mUrgent == FLAG_YES;
    }

    public boolean isRead() {
        return mRead == READ_FLAG;
    }

    // Mutates this message and returns it for chaining. mRead takes part in equals and hashCode,
    // so calling this changes the hash of a message already held as a key in a hash-based
    // collection.
    public HomeMsg markRead() {
        mRead = READ_FLAG;
        return this;
    }

    // Checks run in order. Type 2 with sub-type 5 gives 6, whatever the pictures and buttons are.
    // Next, a left picture with no button, or a button whose text is empty, gives CARD_TYPE_FIVE.
    // Anything else gives CARD_TYPE_THREE. Example: type 1, left picture set, button text "" gives
    // 5, and adding button text "OK" gives 3.
    @Override
    public int getType() {
        if (mMsgType == TYPE_SECOND && mMsgSubType == CARD_TYPE_FIVE) {
            return 6;
        }
        // left picture without a usable action button
        if (!StringUtil.isEmpty(mLeftPicUrl)
                && (mActionButton == null
                || StringUtil.isEmpty(mActionButton.mText))) {
            return CARD_TYPE_FIVE;
        }
        return CARD_TYPE_THREE;
    }

    // The list item is its own data, so consumers of getData receive this same mutable object.
    @Override
    @Nullable
    public Object getData() {
        return this;
    }

    // Compares primitives first, then strings and embedded objects through Objects.equals, which
    // treats two nulls as equal. mMsgId is compared with a direct equals call, relying on its
    // @NonNull declaration.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeMsg)) {
            return false;
        }
        HomeMsg msg = (HomeMsg) o;
        return mRead == msg.mRead
                && mSceneType == msg.mSceneType
                && mDisappearTime == msg.mDisappearTime
                && mMsgType == msg.mMsgType
                && mMsgSubType == msg.mMsgSubType
                && mCouldCancel == msg.mCouldCancel
                && mShowInMsgList == msg.mShowInMsgList
                && mPosType == msg.mPosType
                && mShowType == msg.mShowType
                && mPushTimeInSeconds == msg.mPushTimeInSeconds
                && mExpireTime == msg.mExpireTime
                && mPortalType == msg.mPortalType
                && mUrgent == msg.mUrgent
                && mRedirectType == msg.mRedirectType
                && mAnnounceType == msg.mAnnounceType
                && mBcType == msg.mBcType
                && mNeedPublicParams == msg.mNeedPublicParams
                && mNeedShow == msg.mNeedShow
                && mMsgId.equals(msg.mMsgId)
                && Objects.equals(mUid, msg.mUid)
                && Objects.equals(mTitle, msg.mTitle)
                && Objects.equals(mSubTitle, msg.mSubTitle)
                && Objects.equals(mTtsText, msg.mTtsText)
                && Objects.equals(mText, msg.mText)
                && Objects.equals(mSubText, msg.mSubText)
                && Objects.equals(mLeftPicUrl, msg.mLeftPicUrl)
                && Objects.equals(mSource, msg.mSource)
                && Objects.equals(mVoiceUrl, msg.mVoiceUrl)
                && Objects.equals(mPortalUrl, msg.mPortalUrl)
                && Objects.equals(mPicUrl, msg.mPicUrl)
                && Objects.equals(mH5Text, msg.mH5Text)
                && Objects.equals(mExtendValue, msg.mExtendValue)
                && Objects.equals(mOid, msg.mOid)
                && Objects.equals(mStatisticsContent, msg.mStatisticsContent)
                && Objects.equals(mTag, msg.mTag)
                && Objects.equals(mActionButton, msg.mActionButton)
                && Objects.equals(mBottom, msg.mBottom)
                && Objects.equals(mDisappearStrategy, msg.mDisappearStrategy);
    }

    // Hashes the same fields that equals compares, so equal messages share a hash. Keep the two
    // lists in step when a field is added.
    @Override
    public int hashCode() {
        return Objects.hash(mMsgId, mUid, mRead, mSceneType, mTitle, mSubTitle,
                mTtsText, mDisappearTime, mText, mSubText, mMsgType, mMsgSubType,
                mLeftPicUrl, mCouldCancel, mShowInMsgList, mSource, mPosType,
                mShowType, mPushTimeInSeconds, mExpireTime, mVoiceUrl, mPortalType,
                mPortalUrl, mUrgent, mPicUrl, mRedirectType, mAnnounceType, mBcType,
                mH5Text, mNeedPublicParams, mNeedShow, mExtendValue, mOid, mStatisticsContent,
                mTag, mActionButton, mBottom, mDisappearStrategy);
    }

    // Prints every field, including uid and URLs. The push time is labelled mPushTime rather than
    // by its field name.
    @Override
    public String toString() {
        return "HomeMsg{" +
                "mMsgId='" + mMsgId + '\'' +
                ", mUid='" + mUid + '\'' +
                ", mRead=" + mRead +
                ", mSceneType=" + mSceneType +
                ", mTitle='" + mTitle + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", mTtsText='" + mTtsText + '\'' +
                ", mDisappearTime=" + mDisappearTime +
                ", mText='" + mText + '\'' +
                ", mSubText='" + mSubText + '\'' +
                ", mMsgType=" + mMsgType +
                ", mMsgSubType=" + mMsgSubType +
                ", mLeftPicUrl='" + mLeftPicUrl + '\'' +
                ", mCouldCancel=" + mCouldCancel +
                ", mShowInMsgList=" + mShowInMsgList +
                ", mSource='" + mSource + '\'' +
                ", mPosType=" + mPosType +
                ", mShowType=" + mShowType +
                ", mPushTime=" + mPushTimeInSeconds +
                ", mExpireTime=" + mExpireTime +
                ", mVoiceUrl='" + mVoiceUrl + '\'' +
                ", mPortalType=" + mPortalType +
                ", mPortalUrl='" + mPortalUrl + '\'' +
                ", mUrgent=" + mUrgent +
                ", mPicUrl='" + mPicUrl + '\'' +
                ", mRedirectType=" + mRedirectType +
                ", mAnnounceType=" + mAnnounceType +
                ", mBcType=" + mBcType +
                ", mH5Text='" + mH5Text + '\'' +
                ", mNeedPublicParams=" + mNeedPublicParams +
                ", mNeedShow=" + mNeedShow +
                ", mExtendValue='" + mExtendValue + '\'' +
                ", mOid='" + mOid + '\'' +
                ", mStatisticsContent='" + mStatisticsContent + '\'' +
                ", mTag=" + mTag +
                ", mActionButton=" + mActionButton +
                ", mBottom=" + mBottom +
                ", mDisappearStrategy=" + mDisappearStrategy +
                '}';
    }

    // Copies only ten fields from the protobuf request. Wire.get substitutes the given fallback
    // for each absent field: an empty string for text fields and the request's declared DEFAULT_
    // constants for numbers. The result has no tag, buttons or disappear time and is unread. Any
    // exception during the copy makes this return null, so callers must check for it.
    public static HomeMsg fromPayReq(DriverMsgPayReq payReq) {
        try {
            HomeMsg msg = new HomeMsg();
            msg.mOid = Wire.get(payReq.oid, "");
            msg.mPosType = Wire.get(payReq.posType, DriverMsgPayReq.DEFAULT_POSTYPE);
            msg.mPushTimeInSeconds = Wire.get(payReq.pushTime, DriverMsgPayReq.DEFAULT_PUSHTIME);
            msg.mExpireTime = Wire.get(payReq.expireTime, DriverMsgPayReq.DEFAULT_EXPIRETIME);
            msg.mTitle = Wire.get(payReq.title, "");
            msg.mText = Wire.get(payReq.text, "");
            msg.mPortalType = Wire.get(payReq.portalType, DriverMsgPayReq.DEFAULT_PORTALTYPE);
            msg.mPortalUrl = Wire.get(payReq.portalUrl, "");
            msg.mVoiceUrl = Wire.get(payReq.voiceUrl, "");
            // A request without msg_id yields an empty string, never null, which keeps the
            // @NonNull primary key filled. Two such messages share that same empty key.
            msg.mMsgId = Wire.get(payReq.msg_id, "");

            // Both are set explicitly. This replaces the MSG_TYPE_UNKNOWN default with 0, so
            // isMsgTypeOne and hasShowType return false, and getType falls through to its picture
            // and button checks.
            msg.mShowType = 0;
            msg.mMsgType = 0;
            return msg;
        } catch (Exception e) {
            return null;
        }

    }
}
