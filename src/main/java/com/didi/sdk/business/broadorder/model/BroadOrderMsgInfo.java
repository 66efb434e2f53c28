/*
 * Models a broad-order message that Gson decodes from JSON. It holds the order text plus two
 * TenderInfo comparisons, one for this driver and one for the other driver. fromJson is the JSON
 * entry point and returns null instead of throwing. TenderInfo.fromProto builds a comparison from
 * a Wire protobuf message instead, copying each field with a default and converting multi_list
 * into DiffMultiInfo entries. The setters for the two TenderInfo values ignore null, so once a
 * comparison is set it can be replaced but not cleared. TenderInfo.isValid combines the flat
 * fields with the per-entry DiffMultiInfo checks to decide whether a comparison has enough to
 * show.
 */
package com.didi.sdk.business.broadorder.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.protobuf.OspreyDriverDiffInfo;
import com.didi.sdk.foundation.protobuf.OspreyDriverDiffMultiInfo;
import com.didi.sdk.tools.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.Wire;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BroadOrderMsgInfo extends BaseNetResponse {
    private static final String TAG = "BroadOrderMsgInfo -> ";

    @SerializedName("oid")
    protected String mOrderID;

    @SerializedName("title")
    protected String mTitle;

    @SerializedName("text")
    protected String mText;

    @SerializedName("second_text")
    protected String mSecondText;

    @SerializedName("rst_tts")
    protected String mReason;

    // 我的司机信息
    @SerializedName("self_info")
    protected TenderInfo mMyTendererInfo;

    // 对方司机信息
    @SerializedName("other_info")
    protected TenderInfo mCompareTendererInfo;

    public BroadOrderMsgInfo() {
    }

    /**
     * Used when only the order ID is known; every other field stays null until a setter or Gson
     * fills it.
     */
    public BroadOrderMsgInfo(@NonNull String orderID) {
        mOrderID = orderID;
    }

    /**
     * Returns null for a null or empty string, and also for any exception while parsing, in which
     * case it logs the exception message. Gson itself returns null for whitespace-only input, so
     * callers must always null-check.
     */
    @Nullable
    public static BroadOrderMsgInfo fromJson(String json) {
        if(StringUtils.isEmpty(json)) {
            return null;
        }

        BroadOrderMsgInfo res;
        try {
            Gson gson = new Gson();
            res = gson.fromJson(json, BroadOrderMsgInfo.class);
        } catch (Exception e) {
            res = null;
            Logger.getLogger().info(TAG + "Failed to resolveMsgInfo. " + e.getLocalizedMessage());
        }

        return res;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String mReason) {
        this.mReason = mReason;
    }

    public String getSecondText() {
        return mSecondText;
    }

    public void setSecondText(String mSecondText) {
        this.mSecondText = mSecondText;
    }

    public String getOrderID() {
        return mOrderID;
    }

    public void setOrderID(String mOrderID) {
        this.mOrderID = mOrderID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public TenderInfo getMyTendererInfo() {
        return mMyTendererInfo;
    }

    public void setMyTendererInfo(TenderInfo mMyTendererInfo) {
        // A null argument is ignored rather than stored, so this cannot reset the value;
        // setCompareTendererInfo behaves the same way.
        if (mMyTendererInfo != null) {
            this.mMyTendererInfo = mMyTendererInfo;
        }
    }

    public TenderInfo getCompareTendererInfo() {
        return mCompareTendererInfo;
    }

    public void setCompareTendererInfo(TenderInfo mCompareTendererInfo) {
        if (mCompareTendererInfo != null) {
            this.mCompareTendererInfo = mCompareTendererInfo;
        }
    }

    /**
     * One driver's side of the comparison. Instances come either from Gson, where absent keys keep
     * the field initialisers below, or from fromProto.
     */
    public static class TenderInfo implements Serializable {
        /**
         * These are sentinels. Gson builds TenderInfo through its implicit no-argument
         * constructor, so when "leng" or "buff" is missing the field keeps -1 or -99999, and
         * isLengUnset or isBuffUnset reports it. mMulti has no initialiser and starts at 0.
         */
        public static final int UNSET_LENG = -1;
        public static final int UNSET_BUFF = -99999;
        @SerializedName("multi")
        private int mMulti;

        @SerializedName("new_multi")
        private String mNewMulti;

        @SerializedName("leng")
        private int mLeng = UNSET_LENG;

        @SerializedName("buff")
        private int mBuff = UNSET_BUFF;

        @SerializedName("name")
        private String mName;

        @SerializedName("multi_desc")
        private String mMultiDesc;

        @SerializedName("leng_desc")
        private String mLengDesc;

        @SerializedName("buff_desc")
        private String mBuffDesc;

        @SerializedName("license")
        private String mLicense;

        @SerializedName("multi_list")
        private List<DiffMultiInfo> mDiffMultiInfo;

        public int getMulti() {
            return mMulti;
        }


        public void setMulti(int multi) {
            this.mMulti = multi;
        }


        public void setNewMulti(String newMulti) {
            this.mNewMulti = newMulti;
        }

        public int getLeng() {
            return mLeng;
        }


        public void setLeng(int leng) {
            this.mLeng = leng;
        }

        public int getBuff() {
            return mBuff;
        }


        public void setBuff(int buff) {
            this.mBuff = buff;
        }

        public String getName() {
            return mName;
        }


        public void setName(String name) {
            this.mName = name;
        }

        public String getLicense() {
            return mLicense;
        }

        public String getMultiDesc() {
            return mMultiDesc;
        }

        public void setMultiDesc(String multiDesc) {
            this.mMultiDesc = multiDesc;
        }

        public String getLengDesc() {
            return mLengDesc;
        }

        public void setLengDesc(String lengDesc) {
            this.mLengDesc = lengDesc;
        }

        public String getBuffDesc() {
            return mBuffDesc;
        }

        public void setBuffDesc(String buffDesc) {
            this.mBuffDesc = buffDesc;
        }

        public String getNewMulti() {
            return mNewMulti;
        }

        public void setLicense(String license) {
            this.mLicense = license;
        }

        public List<DiffMultiInfo> getDiffMultiInfo() {
            return mDiffMultiInfo;
        }

        public void setDiffMultiInfo(List<DiffMultiInfo> diffMultiInfo) {
            this.mDiffMultiInfo = diffMultiInfo;
        }

        /**
         * A null list leaves the current entries in place. Otherwise the entries are replaced by a
         * new list with one DiffMultiInfo per proto entry, in the same order. A null proto entry
         * becomes an empty DiffMultiInfo whose isValid is false.
         */
        public void setDiffMultiInfoFromProto(List<OspreyDriverDiffMultiInfo> diffMultiInfoList) {
            if (diffMultiInfoList != null) {
                this.mDiffMultiInfo = new ArrayList<>();
                for (OspreyDriverDiffMultiInfo diffMultiInfo : diffMultiInfoList) {
                    this.mDiffMultiInfo.add(new DiffMultiInfo(diffMultiInfo));
                }
            }
        }

        /**
         * Requires a non-empty name plus either a non-empty new_multi and multi_desc pair, or at
         * least one list entry with both multi and multi_desc. Example: name "A", new_multi empty,
         * and one list entry with both values set makes areDiffMultiInfosValid false; its negation
         * is true, so the result is true. With an empty list the same input gives false.
         */
        public boolean isValid() {
            return !StringUtils.isEmpty(mName)
                    && (!StringUtils.isEmpty(mNewMulti)
                    && !StringUtils.isEmpty(mMultiDesc)
                    || !areDiffMultiInfosValid());
        }

        public boolean isBuffUnset() {
            return mBuff == UNSET_BUFF;
        }

        public boolean isLengUnset() {
            return mLeng == UNSET_LENG;
        }

        public boolean isMultiUnset() {
            return mMulti == -99999;
        }

        public boolean hasLengOrMulti() {
            return mLeng != -1 || mMulti != -1;
        }

        // true when no entry carries both multi and multi_desc
        public boolean areDiffMultiInfosValid() {
            // A missing list and an empty list are treated alike: no entry has both values, so the
            // answer is true.
            if (mDiffMultiInfo == null) {
                return true;
            }
            if(mDiffMultiInfo.isEmpty()) {
                return true;
            }
            for(DiffMultiInfo diffMultiInfo : mDiffMultiInfo) {
                // Null entries are skipped rather than counted, so a list holding only nulls also
                // yields true.
                if(diffMultiInfo == null) {
                    continue;
                }
                if (diffMultiInfo.isValid()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Wire.get substitutes the given default when a proto field is absent (null). Every string
         * therefore comes out non-null, empty by default, and multi and leng take the proto class
         * defaults.
         */
        public static TenderInfo fromProto(OspreyDriverDiffInfo diffInfo) {
            TenderInfo info = new TenderInfo();
            info.setMulti(Wire.get(diffInfo.multi, OspreyDriverDiffInfo.DEFAULT_MULTI));
            info.setLeng(Wire.get(diffInfo.leng, OspreyDriverDiffInfo.DEFAULT_LENG));
            info.setBuff(Wire.get(diffInfo.buff, OspreyDriverDiffInfo.DEFAULT_LENG));
            info.setName(Wire.get(diffInfo.name, ""));
            info.setMultiDesc(Wire.get(diffInfo.multi_desc, ""));
            info.setLengDesc(Wire.get(diffInfo.leng_desc, ""));
            info.setBuffDesc(Wire.get(diffInfo.buff_desc, ""));
            info.setNewMulti(Wire.get(diffInfo.new_multi, ""));
            info.setLicense(Wire.get(diffInfo.license, ""));
            // The converted list replaces any list set earlier whenever the value passed here is
            // non-null.
            info.setDiffMultiInfoFromProto(Wire.get(diffInfo.multi_list, OspreyDriverDiffInfo.DEFAULT_MULTI_LIST));
            return info;
        }

        /**
         * One entry of multi_list: a multi value with its description and a display style, either
         * parsed by Gson or copied from OspreyDriverDiffMultiInfo.
         */
        public static class DiffMultiInfo implements Serializable {
            public static final int STYLE_DEFAULT = 0;
            public static final int STYLE_ALT = 1;

            @SerializedName("multi")
            private String mMulti;

            @SerializedName("multi_desc")
            private String mMultiDesc;

            @SerializedName("style")
            private int mStyle;

            public DiffMultiInfo() {
            }

            /**
             * A null proto leaves the strings null and the style at 0, which isValid then reports
             * as false.
             */
            public DiffMultiInfo(OspreyDriverDiffMultiInfo diffMultiInfo) {
                if (diffMultiInfo != null) {
                    this.mMulti = diffMultiInfo.multi;
                    this.mMultiDesc = diffMultiInfo.multi_desc;
                    this.mStyle = diffMultiInfo.style;
                }
            }

            public void setMulti(String multi) {
                this.mMulti = multi;
            }

            public String getMulti() {
                return mMulti;
            }

            public void setMultiDesc(String multiDesc) {
                this.mMultiDesc = multiDesc;
            }

            public String getMultiDesc() {
                return mMultiDesc;
            }

            public void setStyle(int style) {
                this.mStyle = style;
            }

            public int getStyle() {
                return mStyle;
            }

            /**
             * Both multi and multi_desc must be non-empty; areDiffMultiInfosValid, and through it
             * TenderInfo.isValid, depend on this check.
             */
            public boolean isValid() {
                return !StringUtils.isEmpty(mMulti) && !StringUtils.isEmpty(mMultiDesc);
            }
        }
    }
}
