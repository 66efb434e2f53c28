/*
 * Holds shared keys and flags for the address module: page ids, broadcast action names, extra
 * keys, config switch names, picker modes and tab ids. The static final Strings and ints are
 * compile-time constants, so their values are copied into calling classes when those are compiled,
 * and a change here needs those classes rebuilt.
 */
package com.sdk.address.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddressConstants {
    public static final int SEARCH_CARD_ANIMATE_TIME = 360;

    /**
     * 主页ID
     */
    public static final String MAIN_PAGE_ID = "homepage";
    /**
     * 设置页Id
     */
    public static final String COMMON_ADDRESS_SETTING_PAGE_ID = "setting_page";
    /**
     * ChooseDropOffPage
     * 点击列表项进入二级页
     */
    public static final String SEARCH_LIST_ITEM_PAGE_ENTRANCE = "search_list_item_click_entrance";
    /**
     * ChooseDropOffPage
     * 点击二级页地址
     */
    public static final String SEARCH_SECOND_PAGE_ENTRANCE = "search_second_page_entrance";
    /**
     * Marker
     * 点击Marker详情页地址
     */
    public static final String SEARCH_MARKER_CLICK_ENTRANCE = "search_marker_click_entrance";

    /**
     * 个人下单页 二级Id
     */
    public static final String POI_SELECT_SINGLE_END_PAGE_ID = "'indvdestination";
    /**
     * 上下车点页 二级Id
     */
    public static final String POI_SELECT_START_END_PAGE_ID = "startdestination";

    /**
     * 下单页 二级Id
     */
    public static final String ORDER_CONFIRM_PAGE_ID = "'checkpage";

    /**
     * 上车点确认页
     */
    public static final String DEPARTURE_CONFIRM_PAGE_ID = "pickupconfirm";


    public static final String MAP_DESTINATION_MODE_PARAM = "map_destination_mode_param";
    public static final String MAP_CHOOSE_TYPE_PARAM = "map_choose_type_param";

    /**
     * SOURCE retention means the annotation is dropped at compile time, so it can mark or
     * lint-check parameters but is never visible through reflection; it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressParamDef {
    }

    /**
     * Type codes for which common address an update refers to: 1 for home, 2 for company.
     */
    public static final int UPDATE_HOME_TYPE = 1;
    public static final int UPDATE_COMPANY_TYPE = 2;

    /**
     * Every action string here carries the sdk_address_ prefix and all of them differ; two
     * constants sharing a value could not be told apart by whoever matches on it.
     */
    public static final String UPDATE_COMPANY_AND_HOME_ADDRESS = "sdk_address_update_company_address";
    public static final String CITY_SELECTED_ACTION = "sdk_address_city_selected_action";
    public static final String CITY_SELECTED_ACTION_FOR_INNER = "sdk_address_city_selected_action_for_inner";
    public static final String ADDRESS_SELECTED_ACTION = "sdk_address_address_selected_action";
    public static final String ADDRESS_HOME_AND_COMPANY_ACTION = "sdk_address_home_and_company_selected_action";
    public static final String DEPARTURE_SELECTED_ACTION = "sdk_address_departure_selected_action";
    public static final String FINISH_SUG_ACTIVITY = "sdk_address_finish_sug_activity";
    public static final String LOGOUT_BROADCAST_ACTION = "sdk_address_logout_broadcast_action";
    public static final String REC_LEFT_DRAG_BROADCAST_ACTION = "sdk_address_rec_left_drag_action";

    // 选择器样式
    public static int SHOW_CITY_MODE = 1;// 城市选择器
    /**
     * These mode values, with SHOW_CITY_MODE above, are plain static ints rather than final, so
     * they are not compile-time constants and any code can reassign them at runtime.
     */
    public static int SHOW_ADDRESS_MODE = 2;// 地址选择器
    public static int SHOW_CARD_MODE = 3;// 卡片模式选择器

    public static final int FROM_SOURCE_SUG_PAGE  = 1; //来源SUG页面
    public static final int FROM_SOURCE_REC_PAGE  = 2; //来源推荐页面

    public static final String ENTER_POICONFIRM_BY_WAY_POINT_PAGE = "enter_poi_confirm_by_way_point_page";//进入POI确认页面
    public static final String ENTER_POICONFIRM_BY_ADDRESS_PAGE = "enter_poi_confirm_by_address_page";//进入POI确认页面

    public static final String ADDRESS_SELECTED_PARAM_WITH_RESULT_TYPE = "code";
    public static final String ADDRESS_SELECTED_PARAM_WITH_ADDR = "addr";
    public static final String ADDRESS_SELECTED_PARAM_WITH_ADDRESS_TYPE = "addressType";

    // bamai get config name
    public static final String BAMAI_TAG = "map-address";

    public static final String REC_SWITCH_PARAM = "rec_switch";
    public static final String SUG_SWITCH_PARAM = "sug_switch";
    public static final String SUG_NORESULT_SWITCH_PARAM = "noresult_switch";
    public static final String SEARCH_RECORD_SWITCH = "SEARCH_RECORD_SWITCH";
    public static final String REC_MAP_CHOOSE_TYPE = "rec_map_choose_t";//推荐页地图选点
    public static final String SUG_MAP_CHOOSE_TYPE = "sug_map_choose_t";//sug页地图选点
    public static final String SUG_BOTTOM_MAP_CHOOSE_TYPE = "sug_bottom_map_choose_t";//搜索结果页地图
    public static final String NO_SUG_MAP_CHOOSE_TYPE = "no_sug_map_choose_t";//sug无结果地图
    public static final String TOP_TAB_MAP_CHOOSE_TYPE = "top_tab_map_choose_t";//选择城市、国内、国外

    /**
     * Tab ids 1 and 2 for the domestic and foreign lists; they must differ, since a single int
     * identifies the selected tab.
     */
    public static final int DOMESTIC_TAB = 1;//国内
    public static final int FOREIGN_TAB = 2;//国外

    /**
     * Because SHOW_LOG and SWEEP_DELETE_ENABLE are final false constants, javac drops any if block
     * guarded only by them, so turning one on needs a recompile.
     */
    public static final boolean SHOW_LOG = false;
    /**
     * LANG_CN holds the same value that AddressCheckUtil compares the app language against.
     */
    public static final String LANG_CN = "zh-CN";
    public static final String LANG_US = "en-US";

    public static final boolean SWEEP_DELETE_ENABLE = false;

    public static final String ADDRESS_ETRA_PARAM_IS_REC = "rec";

    public static final String DESTINATION_MAP_APPLO_CONTROL = "native_map_end_drag_map";

    public static final String TOP_TIP_CONTENT_SEARCH_ENTRANCE_TYPE = "top_tip_content_search_entrance";
}
