/*
 * Shared compile-time constants for the web container: cache sizing and entry indices, response
 * header names with their source values, sensitive-parameter monitoring keys, offline-event
 * identifiers, JavaScript error codes and load-source codes. Nothing here is computed, so other
 * code reads each value directly.
 */
package fusion

/**
 * 版本
 */
const val VERSION = 202206

const val TRACE_ID_LENGTH = 11

const val PRELOAD_TAG = "[PreLoadBackground]"


/**
 * As a multiplier, 0.1F scales a base value of 500 down to 50.
 */
const val MAX_SIZE_MULTIPLIER = 0.1F


/**
 * A zero multiplier turns any base value into 0.
 */
const val LOW_MEMORY_MAX_SIZE_MULTIPLIER = 0F

const val MAX_DIR_LEN_M = 150

/**
 * ENTRY_BODY and ENTRY_METADATA are the distinct indices 1 and 0, together filling the ENTRY_COUNT
 * of 2 slots.
 */
const val ENTRY_BODY = 1

const val ENTRY_METADATA = 0

/**
 * 条目数量（metadata 和 body）
 */
const val ENTRY_COUNT = 2
/**
 * Header name whose value is one of the three source strings that follow: cache, offline or net.
 */
const val FUSION_HEADER_KEY = "fusion_source"
const val FUSION_HEADER_SOURCE_CACHE = "cache"
const val FUSION_HEADER_SOURCE_OFFLINE = "offline"
const val FUSION_HEADER_SOURCE_NET = "net"
/**
 * This key and the two after it name a sensitive URL parameter entry and its key and value fields.
 */
const val FUSION_URL_SENSITIVE_PARAM = "fusion_url_sensitive_param"
const val FUSION_URL_SENSITIVE_KRY = "param_key"
const val FUSION_URL_SENSITIVE_VALUE = "param_value"
/**
 * Event name used with the attribute keys below; the from attribute takes the value 1 declared
 * next.
 */
const val OMEGA_EVENT_SENSITIVE_PARAM_MONITOR = "tech_sensitive_param_monitor"
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM_VALUE = 1
const val ATTRS_SENSITIVE_PARAM_MONITOR_FROM = "from"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PARAM = "param"
const val ATTRS_SENSITIVE_PARAM_MONITOR_PATH = "path"

const val DEBUG_MONITOR_ENABLE = "webview_debug_monitor_enable"
/**
 * offline事件使用
 */
const val FUSION_OFFLINE_EVENT_TYPE = "fusion_offline_event_type"

const val WEB_DELEGATE = "webDelegate"
const val WEB_ASSEMBLER = "webAssembler"


/**
 * String flags for the offline event type: "1" marks a download and "0" the default.
 */
const val FUSION_OFFLINE_DOWNLOAD_EVENT = "1"
const val FUSION_OFFLINE_DEF_EVENT = "0"

const val FUSION_OFFLINE_EVENT_BROADCAST_RECEIVER = "fusion_offline_event"

/**
 * Integer message id for offline downloads, separate from the string flag "1" above.
 */
const val FUSION_OFFLINE_DOWNLOAD_EVENT_MSG = 10023

const val HYBRID_DIR = "fusioncache"

const val WHITE_CHECKER = "whiteChecker"
/**
 * 上传性能
 */
const val FUSION_WEB_PERFORMANCE_EVENT = "tech_fusion_web_performace"

/**
 * 上传性能数据所用的js，%s 按顺序填入各参数
 */
const val UPLOAD_JS = "javascript:(function () { \n" +
        "                             window.FKMetrics={}; \n" +
        "                              window.FKMetrics.webviewLoadTime = %s;\n" +
        "                               window.FKMetrics.behavior_id='%s'; \n" +
        "                               window.FKMetrics.launch_state='%s'; \n" +
        "                               window.FKMetrics.net_state='%s'; \n" +
        "                               window.FKMetrics.brand='%s'; \n" +
        "                               window.FKMetrics.async_load='%s'; \n" +
        "                               window.FKMetrics.login_state='%s'; \n" +
        "                               window.FKMetrics.prior_start_web='%s'; \n" +
        "                              })();"

/**
 * Standard CORS response header name.
 */
const val FUSION_HEADER_ACCESS_ORIGIN = "Access-Control-Allow-Origin"

/**
 * 定义webview 的ua
 */
const val FUSION_UA = "FusionKit/2.0.0"

/**
 * 错误码
 * no interface
 */
const val ERROR_CODE_NO_INTERFACE = "400"
/**
 * not Function
 */
const val ERROR_CODE_CALLBACK = "402"
/**
 * invalid argument
 */
const val ERROR_CODE_INVALID_ARGUMENTS = "401"
/**
 * no module
 */
const val ERROR_CODE_NO_MODULE = "403"


/**
 * Load-source codes 1 through 5; each one is distinct, so they can be compared as plain ints.
 */
const val OFFLINE = 1
const val DISK = 2
const val HTTP = 3
const val SYSTEM = 4
const val ACTIVE = 5
