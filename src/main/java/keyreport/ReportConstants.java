/*
 * Gathers the report feature's fixed values in one place: service base URLs, numeric codes held as
 * strings, key and broadcast names, role identifiers, and a few limits and durations. It holds no
 * logic, and the only object built at class load is the unsupported-product list. Final String and
 * primitive fields are compile-time constants copied into each class that reads them, so changing
 * one means rebuilding those readers. The non-final static fields are read live instead, and any
 * code can reassign them for the whole process.
 */
package keyreport;

import java.util.Arrays;
import java.util.List;

public class ReportConstants {

    public static final String TAG = "ONE_KEY_REPORT_BAMAI";
    /**
     * Arrays.asList returns a fixed-size list backed by an array, so add or remove throw
     * UnsupportedOperationException while set still replaces an element; final fixes only the
     * reference. The list can be built during class initialization because both TaxiProduct values
     * are compile-time constants.
     */
    public static final List<String> UN_SUPPORT_PRODUCT_LIST = Arrays.asList(TaxiProduct.TW_TAXI, TaxiProduct.HK_TAXI);
    public static final String FETCH_ITEMS_URL = "https://erc.map.corp.example";
    public static final String REPORT_WRONG_ADDRESS = "51001";
    public static final String ADD_NEW_ADDRES = "50001";

    public static final String ONE_KEY_REPORT_NOTIFY_RESULT = "one_key_report_notify_result";

    /**
     * A non-static inner class, yet its fields need no outer instance, because compile-time
     * constant fields may be declared and read statically.
     */
    public class TaxiProduct {
        public static final String TW_TAXI = "362";
        public static final String HK_TAXI = "310";
    }

    /**
     * Mutable flag starting at false; every reader sees whatever the last assignment anywhere in
     * the process stored.
     */
    public static boolean SUPPORT_MULTI_SELECT = false;
    public static final String WEBAPP_TRAFIC_REPORT_URL = "https://map-poi.mapservice.example/sugreport";
    /**
     * Each fragment starts with a slash and the report base URL above ends without one, so plain
     * concatenation yields exactly one separator.
     */
    public static final String WEBAPP_TRAFIC_REPORT_ADD_FRAGMENT = "/new";
    public static final String WEBAPP_TRAFIC_REPORT_WRONG_FRAGMENT = "/modify";
    /**
     * Negative codes cover cancellation, no response and I/O failure, zero is success, and
     * positive codes cover an empty result and a database read failure. All six differ, but none
     * is final, so a reassignment could make two of them equal.
     */
    public static int REPORT_HISTORY_RESPONSE_CODE_CANCELL_BY_USER = -9;
    public static int REPORT_HISTORY_RESPONSE_CODE_NO_RESPONSE = -10;
    public static int REPORT_HISTORY_RESPONSE_CODE_IO_EXCEPTION = -11;
    public static int REPORT_HISTORY_RESPONSE_CODE_SUCCESS = 0;
    public static int REPORT_HISTORY_RESPONSE_CODE_NO_ITEMS = 1;
    public static int REPORT_HISTORY_RESPONSE_CODE_READ_DB_FAIL = 2;
    public static final String REPORT_BUBBLE_URL = "https://dolphin-map.corp.example";


    public static String ORDER_USERTYPE_KEY = "report_user_type_key";
    public static String ORDER_ID_KEY = "report_order_id_key";
    public static String ORDER_BUSSINESS_NAME_KEY = "report_order_bussiness_name_key";
    public static String ORDER_BUSSINESS_ID_KEY = "report_order_bussiness_id_key";
    public static String ORDER_IMEI_KEY = "report_imei_key";
    public static int DRIVER_MAX_OPEN_DURATION = 10000;
    public static int RECORD_AUDIO_DURATION = 21000;
    public static boolean DEBUG_MODE = false;




    public static String POPUP_MORE_INFO_FINISH_BROADCAST = "popup_dialog_more_info_finish_broadcast";
    public static String REPORT_RESPONSE_FINISH_BROADCAST = "one_key_report_response_finish_broadcast";
    public static String POPUP_MORE_INFO_KILL_SELF_BROADCAST = "popup_dialog_more_info_kill_self_broadcast";

    public static final String PASS_TO_REPORTED_LIST_DIALOG_INFO_KEY = "pass_to_report_list_dialog_info_key";
    /**
     * Both suffixes use full-width parentheses, so they take CJK character width beside the title
     * text.
     */
    public static final String MORE_INFO_TITLE_TEXT_INPUT_SUFFIX_OPTIONAL = "（选填）";
    public static final String MORE_INFO_TITLE_TEXT_INPUT_SUFFIX_NEEDED = "（必填）";
    public static final String MORE_INFO_POI_DESCRIPTION_INFO_KEY = "more_info_poi_description_info_key";
    /**
     * The fourth entrance id is declared here, and the rest are grouped further down; together the
     * values run 1 to 9 plus 20, and all ten are distinct.
     */
    public static final String REPORT_ENTRANCE_ID_PERSONAL_CENTER = "4";
    public static final String MORE_INFO_ITEM_KEY = "report_more_message_item_key";
    /**
     * Request types give passenger 1 and driver 2, the reverse of the user-type and sub-user-type
     * values further down, so the two sets cannot stand in for each other.
     */
    public static final String REQUEST_TYPE_ANDROID_PASSENGER = "1";
    public static final String REQUEST_TYPE_ANDROID_DRIVER = "2";
    public static final String REPORTED_ID_KEY = "report_more_message_reported_id_key";
    public static final String MAP_PARAMETER_KEY = "report_more_map_parameter_key";
    public static final String MORE_INFO_MAP_INFO_KEY = "more_info_map_info_key";
    public static final String MORE_INFO_ABANDON_KEY = "more_info_abandon_key";
    public static final String MORE_INFO_AUDIO_KEY = "more_info_audio_key";
    public static final String MORE_INFO_CONTENT_KEY = "more_info_content_key";
    public static final String MORE_INFO_GALLERY_KEY = "more_info_gallery_key";
    public static final String MORE_INFO_SHOW_INFO_KEY = "more_info_show_info_key";

    /**
     * Both roles start at three items per row, but they are separate fields, so each can be
     * reassigned on its own.
     */
    public static int USER_TYPE_PASSENGER_MAX_ROW_ITEM_COUNT = 3;
    public static int USER_TYPE_DRIVER_MAX_ROW_ITEM_COUNT = 3;
    public static final String REPORT_DIALOG_lAYER_CLICK_CLOSE_TYPE = "1";
    public static final String REPORT_DIALOG_X_CLOSE_TYPE = "2";
    public static final String REPORT_DIALOG_AUTO_CLOSE_TYPE = "3";
    public static final String REPORT_DIALOG_OTHER_CLOSE_TYPE = "4";



    public static final String CAR_POOL_ORDER = "1";//拼车
    public static final String NORMAL_ORDER = "0";


    public static final String REPORT_ENTRANCE_ID_PASSENGER_XPANEL = "1";
    public static final String REPORT_ENTRANCE_ID_DRIVER_HOT_MAP = "2";
    public static final String REPORT_ENTRANCE_ID_DRIVER_HOT_MAP_NAVI = "3";
    public static final String REPORT_ENTRANCE_ID_SUG = "6";
    public static final String REPORT_ENTRANCE_ID_ORDER = "5";
    public static final String REPORT_ENTRANCE_ID_EVENT_VOTE = "7";
    public static final String REPORT_ENTRANCE_ID_DRIVER_SELF_NAVI="8";
    public static final String REPORT_ENTRANCE_ID_DRIVER_SELF_NAVI_IN_ROUTE="9";
    public static final String REPORT_ENTRANCE_ID_DRIVER_TRAFFIC_CAUSE="20";


    public static int DRIVER_ANIMATION_DURATION = 300;


    /**
     * Sub-user-type and user-type constants hold the same value for each role: driver 1, passenger
     * 2.
     */
    public static final String SUB_USER_TYPE_DRIVER = "1";
    public static final String SUB_USER_TYPE_PASSENGER = "2";

    public static final String USER_TYPE_PASSENGER = "2";
    public static final String USER_TYPE_DRIVER = "1";
    public static final String REPORT_URL = "https://map-poi.mapservice.example/trafficevent";
    public static final String GET_REPORTED_HISTORY_URL = "https://map-poi.mapservice.example/reporthistory";

    public static final String REPORT_LIVE_VIEW_URL = "https://poi.map.corp.example";
    public static final String REVERSE_LOCATION_URL = "https://map-poi.mapservice.example/poiservice";
    /**
     * Unlike the other base URLs, this one and the car-circle URL end with a slash, so a path
     * appended to them must not begin with one.
     */
    public static final String EVENT_USER_PARTICIPATION_URL = "https://eco-map.corp.example/";
    public static final String MAPAPI_URL = "https://map-poi.mapservice.example";
    public static final String EVENT_VOTE_URL = "https://map-poi.mapservice.example";
    public static final String EVENT_CONG_URL = "https://api.map.rides.example";
    public static final String EVENT_CAR_CIRCLE_URL = "https://lambda.corp.example/";

    public static final String DRIVER_APP_ID = "com.sdu.didi.gsui";
    public static final String PASSENGER_APP_ID = "com.sdu.didi.psnger";
    public static final String DRIVER_MINI_APP_ID = "com.didichuxing.supervise";
    public static final String PASSENGER_MIMI_APP_ID = "com.didi.mini.passenger";


    public static final String ANDROID_PLATFORM = "2";

    public static int SCREEN_SHOT_FAIL_RETRY_TIME = 2;


    public static final String DEMO_APP_ID = "com.didi.sdk.onekey_report";
    /**
     * Holds the same value as DRIVER_APP_ID, so a check against either one matches the same
     * package name.
     */
    public static final String LOCAL_DRIVER_PACKAGE_NAME = "com.sdu.didi.gsui";


    /**
     * Status codes run from 0 to 3 as strings, in the order declared.
     */
    public static final String REPORT_ORDER_STATUS_NO_ORDER = "0";
    public static final String REPORT_ORDER_STATUS_WAIT_PICK = "1";
    public static final String REPORT_ORDER_STATUS_ON_TRIP = "2";
    public static final String REPORT_ORDER_STATUS_END_SERVICE = "3";

    public static final String ONE_KEY_REPORT_DIALOG_DATA = "one_key_report_click_dialog_data";
    public static final String ONE_KEY_REPORT_CLOSE_ACTION = "one_key_report_close_action";
    public static final String ONE_KEY_REPORT_ITEM_DATA = "one_key_report_item_data";
    public static final String ONE_KEY_REPORT_NOTIFY_ACTION = "one_key_report_notify_action";
    public static final String ONE_KEY_REPORT_CLICK_ACTION = "one_key_report_click_action";
    public static final String EVENT_DETAIL_DIALOG_CLOSE_ACTION = "event_detail_dialog_close_action";
    public static final String WEB_ACTIVITY_ACTION = "didi.passenger.intent.action.WebActivity";

    public static final String SOFO_DRIVER_APOLLO_KEY = "sofa_onekey_report_driver";
    public static final String BTS_APOLLO_KEY = "onekey_report_shunfengche_Android";
    public static String APPLO_WEB_CONTROL = "OneKeyReport_UseH5Detail_Android";
    public static boolean is_a_stupid_pm = true;

    public static final int BUTTON_CLICK_MIN_SPACE_TIME = 1000;

    public static final String KEY_REPORT_IN_MAP_PRODUCT_ID = "30000";
    /**
     * Unlike the product id above it, this type code is non-final and can be changed at run time.
     */
    public static String SOUND_TRAFFIC_REPORT_TYPE = "60000";


    /**
     * Address codes are Strings, so compare them with equals; a value built at run time is not the
     * same object as these literals.
     */
    public static final String ADDRESS_REPORT_OTHERS = "19000";
    public static final String REPORT_WRONG_ADDRESS_EXIST = "51002";
    public static final String REPORT_WRONG_ADDRESS_NOT_EXIST = "51003";

    public static final String LIVE_VIEW_BROADCAST_TOAST = "live_view_broadcast_toast_event";
    public static final String LIVE_VIEW_BROADCAST_TOAST_CONTENT = "live_view_broadcast_toast_content";
    public static final String LIVE_VIEW_BROADCAST_CLOSE = "live_view_broadcast_close_event";


}
