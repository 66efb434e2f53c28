/*
 * Shared constants: intent action names, extra and bundle key names, request codes, result codes
 * for the running-order check, and integer business ids. Every field in an interface is implicitly
 * public static final. Each one here is initialized with a literal, so it is a compile-time
 * constant that gets inlined into callers, and callers must be recompiled when a value changes.
 */
package com.peltelin.driver.util;

public interface AppConstants {

    /** 泛用action **/
    /** 付款 */
    String ACTION_GOT_PAYMENT = "ACTION_GET_PAYMENT";
    /** 判断是否有跑单action **/
    String ACTION_RUNNING_ORDER_RESULT = "action_running_order_result";
    /**泛用action结束**/

    /** 泛用param **/
    int ORDER_COMPETITION_DELAY = 3;

    String COUNTRY_CODE = "";

    /**泛用param结束**/

    /** URL **/
    String BIZ_PASSPORT_URL = "passport_url";
    /**
     * These values are key names, not the URLs or host and port themselves.
     */
    String BIZ_API_URL = "api_url";
    String BIZ_API_V2_URL = "api_v2_url";
    String BIZ_API_V2_OTHER_URL = "api_v2_other_url";
    String BIZ_PUSH_HOST = "push_ip";
    String BIZ_PUSH_PORT = "push_port";

    String SERV_STANDARD_URL = "serv_standard_url";
    String FEE_DETAIL_URL = "fee_detail_url";
    /**URL结束*/

    /**request code**/
    int PUSH_UPLOAD = 0x01;
    /**
     * Request codes are told apart only by value, so a new code must not reuse 1, 10 or 100.
     */
    int REQ_UP_ORDR_TRACK = 0x0A;
    /** 启动系统GPS设置界面 **/
    int REQ_GPS_SETTING = 100;
    /**request end**/

    /** Param */
    String MSG_EXTRA_PROTOBUF_BYTES = "msg_extra_protobuf_bytes";
    /**
     * Key names for values carried in intents or bundles.
     */
    String MSG_ACTION_ANNOUNCE = "msg_action_announce";
    String MSG_PAY = "msg_pay";
    String PARAMS_NEW_ORDER = "params_new_order";
    String PARAMS_TTS = "params_tts";
    String PARAMS_MSG = "params_msg";
    String PARAMS_SCENE = "params_scene";
    String PARAMS_TRAVEL_ID = "params_travel_id";
    String PARAMS_OID = "params_oid";
    String PARAMS_OIDS = "params_oids";
    String PARAMS_PAY_TYPE_TXT = "params_pay_type_txt";
    String PARAMS_PAY_STATUS = "params_pay_status";
    String PARAMS_ORDER_TYPE = "params_order_type";
    String PARAMS_END_CHARGE_RESPONSE = "params_end_charge_response";
    String PARAMS_GOPICK_NEW_ORDER = "params_gopick_new_order";

    /*集合信息*/
    String PARAM_COLLECT_INFO = "param_collect_info";

    /** 泛用param。参数列表，配置文件的文件名 **/
    String DEVELOP_CONFIG_FILE = "udache_dev.txt";
    /** 泛用param。参数列表，bundle的key **/
    String EXTRA_BUNDLE_KEY = "extra_bundle_key";
    /** 泛用param。页面参数值的key **/
    String EXTRA_PARAMS = "extra_params";

    /** 判断是否有跑单param **/
    int RUNNING_ORDER_RESULT_ERROR = -1;
    /**
     * Three outcomes keep a failed check (-1) apart from a confirmed absence (0).
     */
    int RUNNING_ORDER_RESULT_NO = 0;
    int RUNNING_ORDER_RESULT_YES = 1;
    /**
     * Extra key that carries one of the three result codes above.
     */
    String PARAM_RUNNING_ORDER_RESULT = "param_running_order_result";


    /** 是否显示卡片弹窗 */
    String PARAM_SHOW_DIALOG_CARD = "show_dialog_card";

    int BIZID_UBER_SPECIAL_CAR = 280;
    int BIZID_SPECIAL_CAR = 258;
    int BIZID_FAST_CAR = 260;
    int BIZID_FIRST_CLASS_SPECIAL_CAR = 276;
    int BIZID_EP_SPECIAL_CAR = 313;
    int BIZID_ONE_SPECIAL_CAR = 283;
    int BIZID_HK_SPECIAL_CAR = 312;
    int WAY_SIDE_CAR = 450;

}
