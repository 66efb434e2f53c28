/*
 * Gson-mapped model of the heat-map response. The top-level source and data fields wrap
 * HotMapData, which holds the refresh interval, coloured polygon areas, recommended spots with
 * their labels and extra info, the top-board fields, the current driver's car details and the
 * dynamic-price labels. Only RecomInfo, DynamicPriceLabel and Coord are static nested classes; the
 * others are inner classes. DynamicPriceLabel is the only type with logic: isInvalid flags labels
 * whose level or text is unusable.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.tools.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 司机动态
 */
public class NHotMapInfo extends BaseNetResponse {

    /**
     * 使用预估团队的结果
     */
    public static final int SOURCE_1 = 1;

    /**
     * 使用司机策略团队的结果
     */
    public static final int SOURCE_3 = 3;

    /**
     * Together with SOURCE_1 and SOURCE_3, these are the source values named here; 2 has no
     * constant.
     */
    public static final int SOURCE_0 = 0;

    /**
     * SWITCH_ON and SWITCH_OFF match the 1/0 flags in mTopBoardSwitchFlag and mRecomSwitch.
     */
    public static final int SWITCH_ON = 1;

    public static final int SWITCH_OFF = 0;

    /**
     * Compared against the SOURCE_ constants; if the key is absent the int stays 0, the same as
     * SOURCE_0.
     */
    @SerializedName("source")
    public int source;

    /**
     * Null when the response has no "data" key, so check it before reading nested fields.
     */
    @SerializedName("data")
    public HotMapData data;

    public class HotMapData {

        /**
         * 司机动态数据最小刷新时间间隔，单位为"秒"
         */
        @SerializedName("RefreshTime")
        public int mRefreshTime;

        /**
         * 区域坐标点数组
         */
        @SerializedName("Area")
        public ArrayList<AreaInfo> mAreas;

        /**
         * 推荐司机
         */
        @SerializedName("Recom")
        public ArrayList<RecomInfo> mRecoms;

        /**
         * 支持右上角公告因气泡图片，0-不支持 1-支持
         */
        @SerializedName("TopBoardSwitch")
        public int mTopBoardSwitchFlag;


        /**
         * 顶部公告的活动
         */
        @SerializedName("TopBoardUrl")
        public String mTopBoardUrl;

        /**
         * 顶部公告信息
         */
        @SerializedName("TopBoard")
        public String topBoard;

        /**
         * 显示司机周围标签 0-不显示，1-显示
         */
        @SerializedName("RecomSwitch")
        public int mRecomSwitch;

        /**
         * 司机周围标签内容
         */
        @SerializedName("RecomText")
        public String mRecomText;

        /**
         * 司机周围标签title，如"谷雨特价专属"
         */
        @SerializedName("RecomTitle")
        public String mRecomTitle;

        /**
         * 推荐中心点
         */
        @SerializedName("DispCenter")
        public RecomInfo mCenter;

        /**
         * 当前司机对应的逻辑
         */
        @SerializedName("driver_info")
        public DriverInfo mCurrentDriverInfo;

        /**
         * Dynamic-price labels placed at map coordinates; each can be screened with
         * DynamicPriceLabel.isInvalid before it is shown.
         */
        @SerializedName("Labels")
        public ArrayList<DynamicPriceLabel> mLabels;

    }

    /**
     * One coloured polygon of the heat map, with its vertices, transparency and info text.
     */
    public class AreaInfo {

        @SerializedName("Color")
        public String mColor; // ABGR

        public ArrayList<LatLng> points = new ArrayList<LatLng>();

        @SerializedName("Vertex")
        public String mVertexs; // "lat,lng;lat,lng;lat,lng;lat,lng"

        @SerializedName("Transparency")
        public double mTransparency;

        @SerializedName("InfoText")
        public String mInfoText;
    }

    /**
     * Static, so it can be created without an NHotMapInfo instance. The fields after mExtTitle
     * have no explicit JSON key.
     */
    public static class RecomInfo {

        @SerializedName("Dist")
        public double mDist;

        @SerializedName("DistDesc")
        public String mDistDesc;

        @SerializedName("EtaDesc")
        public String mEtaDesc;

        @SerializedName("Lat")
        public double mLat;

        @SerializedName("Lng")
        public double mLng;

        @SerializedName("Name")
        public String mName;

        @SerializedName("RecId")
        public String mRecId;

        @SerializedName("RecType")
        public String mRecType;

        @SerializedName("labels")
        public List<LabelInfo> mLabels;

        @SerializedName("ext_infos")
        public List<ExtraInfo> mExtraInfos;

        @SerializedName("ext_title")
        public String mExtTitle;

        /**
         * The initialisers set these starting values, because this static class has a no-arg
         * constructor that Gson can call.
         */
        public int priority = 1;

        //地址列表点击等操作 底部要显示的text
        public String primaryText;
        public String secondaryText;

        //标记是点了列表
        public boolean expanded = false;
        public boolean visible = false;
        public int sortIndex = -1;


    }

    /**
     * Label drawn as a gradient from mColorStart to mColorEnd, with the text mDesc and an integer
     * type.
     */
    public class LabelInfo {
        @SerializedName("color_end")
        public String mColorEnd;

        @SerializedName("color_start")
        public String mColorStart;

        @SerializedName("desc")
        public String mDesc;

        @SerializedName("type")
        public int mType;
    }

    public class ExtraInfo {

        @SerializedName("desc")
        public String mDesc;

        @SerializedName("name")
        public String mName;

        /**
         * The Java name differs from the JSON key "num", so search by the key when tracing a
         * server field.
         */
        @SerializedName("num")
        public String mValue;

    }

    /**
     * 当前司机对应的逻辑
     */
    public class DriverInfo {
        //当前车型ID
        @SerializedName("business_id")
        public int mBusinessId;
        //当前车型等级
        @SerializedName("car_level")
        public String mCarLevel;
        //是否开通过跟单 1。根单 2 普通单
        @SerializedName("open_gs")
        public int mOpenGs;



    }

    /**
     * Serializable together with its nested Coord, so a whole label, location included, can go
     * through Java serialization.
     */
    public static class DynamicPriceLabel implements Serializable {

        public static final int LEVEL_LOW = 0;
        public static final int LEVEL_MEDIUM = 1;
        public static final int LEVEL_HIGH = 2;

        /**
         * Null when "coord" is missing; toString then prints "location=null".
         */
        @SerializedName("coord")
        public Coord location;
        /**
         * The JSON "score" is meant to be one of the three LEVEL_ constants (0 to 2).
         */
        @SerializedName("score")
        public int bgColorLevel;
        @SerializedName("text")
        public String title;

        /**
         * Returns true when the score is outside 0 to 2 or the title is empty. Score 3 gives true
         * whatever the text, score 1 with "" gives true, and score 2 with "x" gives false. The
         * cast selects the CharSequence overload of StringUtils.isEmpty.
         */
        public boolean isInvalid() {
            boolean levelInvalid = (bgColorLevel != LEVEL_LOW && bgColorLevel != LEVEL_MEDIUM
                    && bgColorLevel != LEVEL_HIGH);
            return levelInvalid || StringUtils.isEmpty((CharSequence) title);
        }

        @Override
        public String toString() {
            return "DynamicPriceLabel{" +
                    "location=" + location +
                    ", bgColorLevel=" + bgColorLevel +
                    ", title='" + title + '\'' +
                    '}';
        }

        public static class Coord implements Serializable {
            public double latitude;  // 纬度
            public double longitude; // 经度

            @Override
            public String toString() {
                return "Coord{" +
                        "latitude=" + latitude +
                        ", longitude=" + longitude +
                        '}';
            }
        }
    }

}
