/*
 * Carries the settings for an address search and selection page. These include callbacks, the
 * entrance page id, the start and end point pairs, the waypoint list, many display flags and a
 * city list of type C. buildRequestParams extends the parent's common parameters with the token
 * and user id supplied by getUserInfoCallback and with is_search. getUserId reads the same
 * callback. clone relies on super.clone() and adds no deep copying of its own, so point pairs,
 * lists and callbacks held by this class stay shared with the copy.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationInfo;

import df0.ActivityEventListener;
import callback.CommonAddressCallback;
import callback.POIAddressUpdateCallback;
import df0.UserInfoCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SolmeLioParam<A, C> extends CommonParam implements Cloneable {
    private static final long serialVersionUID = 1743290509223551494L;
    /**
     * 事件回调
     */
    public POIAddressUpdateCallback managerCallback;
    /**
     * 搜索文本回调
     */
    public ActivityEventListener searchTextCallback;
    /**
     * 搜索提示文案
     */
    public String searchHint;
    /**
     * 自定义页面入口
     */
    @EntrancePage
    public String entrancePageId;
    public static final String HOMEPAGE = "homepage"; //首页
    public static final String PICKUPCONFIRM = "pickupconfirm"; //上车点确认页
    public static final String DESTIANTION_CONFIRM_PAGE = "dropoff_confirm"; //目的地确认页
    public static final String DESTINATION_CONFIRM_PAGE_LIST = "dropoff_confirm_list"; //目的地确认页的列表页
    public static final String INTERCITY_CARPOOL = "intercity_carpool"; //跨城拼车首页
    public static final String TRIP_ASSISTANT = "trip_assistant";
    public static final String CONFIRMPAGE = "confirmpage";//确认页
    public static final String CHANGE_DESTINATION = "change";//更改目的地
    public static final String COMMON_ADDRESS = "address";//常用地址
    public static final String HOMEPAGE_NOMAP = "homepage_nomap";//无地图首页
    public static final String SMALL_MAP_HOME_PAGE = "smallmaphomepage";//小地图首页
    public static final String INDVDESTINATION = "indvdestination";//独乘目的地页面
    public static final String INDVPICKUP = "indvpickup";//独乘确认页页面
    public static final String PICKUPCONFIRMLIST = "pickupconfirm_list";//独乘确认页列表页面
    public static final String YUEGANG = "yuegang";
    public static final String BOOK = "book";
    public static final String DISABLE_CAR = "disable_car";
    public static final String BABY_CAR = "baby_car";
    public static final String BUSINESS_CAR = "business_car";
    public static final String HOME = "home";
    public static final String COMPANY = "company";
    public static final String WAY_POINT = "waypoint";
    public static final String PINCHECHE = "pincheche";//拼车页面
    public static final String AIRPORT_DESTINATION = "airport_destination";//机场目的地入口
    public static final String SFC_HOMEPAGE = "sfchomepage";//顺风车首页
    public static final String SFC_CONFIRMPAGE = "sfcconfirmpage";//顺风车确认页
    public static final String PICK_AIRPORT = "pick_airport";//上车来源-接机
    public static final String DROP_ARIPORT = "drop_ariport";//下车来源-送机
    public static final String SELECT_DROP_OFF_MAP = "select_dropoff_map";//直接通过地图选择目的地的入口
    public static final String CALL_CAR = "call_car";//叫车接口
    public static final String EXTRA_ADDRESS_PARAM = "ExtraAddressParam";

    /**
     * The ADDRESS_TYPE_ and SHOW_ sets overlap numerically, since SHOW_END_ONLY and
     * ADDRESS_TYPE_HOME are both 3. A value can therefore only be read correctly by knowing which
     * field holds it.
     */
    public static final int ADDRESS_TYPE_START = 1; // 上车点
    public static final int ADDRESS_TYPE_END = 2; // 目的地址
    public static final int ADDRESS_TYPE_HOME = 3; // 家
    public static final int ADDRESS_TYPE_COMPANY = 4; // 公司
    public static final int ADDRESS_TYPE_WAYPOINT = 5; // 途径点
    public static final int SHOW_END_ONLY = 3; // 显示终点
    public static final int SHOW_START_ONLY = 2; // 显示起点
    public static final int SHOW_START_END = 1; // 显示起终点
    public static final int SHOW_WAY_POINT = 4; // 显示途径点

    /**
     * isNeedCommon takes one of these two values, 1 or 0, and defaults to 0.
     */
    public static final int NEED_COMMON_ADDRESS = 1;//需要常用地址
    public static final int NO_NEED_COMMON_ADDRESS = 0;
    public static final int FIRST_REC_SUG_PAGE_CONSTANT = 1;//联想词来源常量为一
    public static final int SECOND_REC_SUG_PAGE_CONSTANT = 2;//联想词来源常量为二

    /**
     * 站点信息
     */
    public StationInfo stationInfo;
    /**
     * This callback is the single source of the user id and the token. When it is null, getUserId
     * returns "" and buildRequestParams adds neither value.
     */
    public UserInfoCallback getUserInfoCallback;

    /**
     * 请求建议上车点 入口来源
     */
    public int entranceDepartureConfirmPageType;

    /**
     * 进入SUG的入口
     */
    public static final int ENTRANCE_SUG_TYPE = 1;
    /**
     * 进入订单确认页dispatcher的入口
     */
    public static final int ENTRANCE_ORDER_CONFORM_PAGE = 2;
    /**
     * 进入订单确认页Block的入口
     */
    public static final int ENTRANCE_ORDER_BLOCK_TYPE = 3;
    /**
     * 机场block入口
     */
    public static final int ENTRANCE_AIRPORT_BLOCK_TYPE = 4;


    /**
     * Defaults to 8, meaning unknown, rather than to start (1) or destination (2).
     */
    public int placeType = PLACE_TYPE_UN_KNOW;
    public static final int PLACE_TYPE_START = 1;
    public static final int PLACE_TYPE_DESTINATION = 2;
    public static final int PLACE_TYPE_UN_KNOW = 8;
    public int isNeedCommon = NO_NEED_COMMON_ADDRESS;

    public int city_id;
    public int addressType = ADDRESS_TYPE_START;
    public String city_name;
    public String primaryId;
    public String flightNo;
    public String query; // 查询的poi key
    public String departure_time; // 出发时间
    /**
     * order_type is a string that defaults to "0", not to null.
     */
    public String order_type = "0"; // 类型
    public String assist;
    public String businessType = ""; // 业务类型
    public String confirmEntrancePage;

    public String mansearch;

    public String requestScene;
    public int requestPageNum;
    public boolean showSelectCity = true;

    public boolean canSelectCity = true;
    public boolean isSearchCityMode = false;

    public boolean showCommonAddress = true;
    /**
     * currentTraceId and textSearchSessionID default to "" rather than null.
     */
    public String currentTraceId = "";
    public String is_test;

    public String is_no_cache;
    public String wifiInfor;
    /**
     * This is an int flag: 0 means not set and 1 means set.
     */
    public int isHomeAndCompanySet = 0;  // 0表示 未设置;1表示已设置
    /**
     * Either pair may be null, and hasStartPoi and hasEndPoi check for that.
     */
    public SolmeLioPointPair startPoiAddressPair;
    public SolmeLioPointPair endPoiAddressPair;

    /**
     * 是否跨城
     */
    public boolean isCrossCity = false;
    public boolean showAllCity = false;
    public int selectTime;
    public float fontScale = 0;
    //隐藏首页家和公司常用地址
    public boolean hideHomeCompany = false;
    public String textSearchSessionID = "";
    /**
     * 首页是否支持常用地址入口的展示（包括上车点入口以及目的地入口）
     */
    public boolean isShowCommonAddress = false;

    /**
     * 是否显示定位
     */
    public boolean isShowLocation = false;

    public FenceInfo recFenceInfo;
    /**
     * 输入目的地列表页是否展示地图入口
     *
     * @deprecated
     */
    @Deprecated
    public boolean isDispalyDestinationMapEntrance = false;

    /**
     * 输入目的地列表页是否展示地图入口
     */
    public boolean isDispalyDestinationMapEntranceV6 = false;

    /**
     * 搜索标识，大于0时随请求传递
     */
    public int isSearch = 0;

    /**
     * 是否展示路况信息
     */
    public boolean isDisplayTrafficReport = true;
    public int headerShowType;

    /**
     * 是否展示城市列表顶部的title
     */
    public boolean isShowCityIndexControlView = true;

    /**
     * A value of 0 means no string resource, because 0 is never a valid Android resource id.
     */
    public @StringRes
    int toastTextRes = 0;

    public boolean isConfirmed = false;

    /**
     * 是否展示途经点新手引导气泡
     */
    public boolean isShowWayPointNewGuidebubble = false;

    public boolean isShowWayPointCompleteButton = false;

    /**
     * 途经点列表
     */
    public ArrayList<WayPointDataPair> wayPointDataPairList = new ArrayList<>();

    /**
     * 是否可点击城市列表中的顶部tab
     */
    public boolean isNeedEnableClickCityTopTab = false;

    /**
     * 是否需要在确认页上方显示 上车点牵引弹窗
     */
    public boolean isShowTipsInDepartureConfirmPage = false;

    /**
     * This annotation and SearchModeFlag below have source retention and no members, so they are
     * dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaceTypeFlag {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchModeFlag {
    }

    public boolean showAddressSwitch = true;

    /**
     * 是否支持关怀老人模式
     */
    public boolean isSupportRespectOldMode = false;

    public CommonAddressControlType commonAddressControlType;
    public CommonAddressCallback commonAddressCallback;
    /** The map vendor, the coordinate type and the requester type of the page's requests. */
    public String mapType;
    public String coordinateType;
    public String requesterType;
    /** The place the page's search starts around. */
    public RpcPoiBaseInfo searchTargetAddress;

    public @interface EntrancePage {
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getCities.
     */
    public void setCities(ArrayList<C> cities) {
        this.cities = cities;
    }

    public ArrayList<C> getCities() {
        return cities;
    }

    /**
     * cities is private and reached only through setCities and getCities. It is null until it is
     * set.
     */
    private ArrayList<C> cities;
    public ArrayList<RpcPoi> recommends;
    public boolean isShowStationInfo;
    public boolean isUseStationCardInConfirmPage = true;

    /**
     * 确认页是否使用v5样式
     */
    public boolean isUseStyleWithV5ForConfirmPage = false;

    /**
     * Returns the uid exactly as the callback reports it, or "" when no callback is set.
     */
    public String getUserId() {
        if (getUserInfoCallback != null) {
            return getUserInfoCallback.getUid();
        }
        return "";
    }

    /**
     * Always returns a fresh, empty map that is not tied to any field.
     */
    public HashMap<String, Object> newParamMap() {
        return new HashMap<String, Object>();
    }

    /**
     * True only when the pair exists and its POI passes isValid. hasEndPoi applies the same rule
     * to the end pair.
     */
    public boolean hasStartPoi() {
        return startPoiAddressPair != null && startPoiAddressPair.hasValidPoi();
    }

    public boolean hasEndPoi() {
        return endPoiAddressPair != null && endPoiAddressPair.hasValidPoi();
    }

    /**
     * The result is the raw SolmeLioParam type. If super.clone() throws, the stack trace is
     * printed and null is returned, so callers must handle null.
     */
    @Override
    public SolmeLioParam clone() {
        SolmeLioParam param = null;
        try {
            param = (SolmeLioParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return param;
    }

    public Map<String, Object> buildRequestParams(Context context) {
        // The token and user_id are each added only when the callback exists and the value it
        // returns is non-empty. getToken and getUid are each called twice, once for the check and
        // once for the value.
        Map<String, Object> params = buildCommonParams(context);
        if (getUserInfoCallback != null) {
            if (!TextUtils.isEmpty(getUserInfoCallback.getToken())) {
                params.put("token", getUserInfoCallback.getToken());
            }
            if (!TextUtils.isEmpty(getUserInfoCallback.getUid())) {
                params.put("user_id", getUserInfoCallback.getUid());
            }
        }
        if (isSearch > 0) {
            params.put("is_search", isSearch);
        }
        return params;
    }
}
