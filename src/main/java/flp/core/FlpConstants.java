/*
 * Shared constants for the fusion location code: integer codes for location sources, coordinate
 * systems, bluetooth sources, tunnel flags, scenes and filter outputs; string keys for experiment
 * switches and their parameters; event tag names; timing and cache defaults; model file names; and
 * JSON field names with punctuation fragments. Everything is a compile-time constant except the
 * four interval fields. They start from the NLP request defaults scaled by 1000. Because they are
 * public and static, any code in the process can change them, and every reader sees the change.
 */
package flp.core;

public class FlpConstants {

    /**
     * 融合定位源
     */
    public static final int FLP_SOURCE_INVALID = 0; // 默认值 = 0
    /**
     * Source codes run 1 to 8 and then 11 to 16; 9 and 10 are not assigned, so code that maps or
     * validates these values must not assume a contiguous range.
     */
    public static final int FLP_SOURCE_GPS = 1; // GPS
    public static final int FLP_SOURCE_GPS_VDR = 2; // GPS + VDR
    public static final int FLP_SOURCE_GPS_NLP_VDR = 3; // GPS + WIFI-NLP + VDR
    public static final int FLP_SOURCE_VDR = 4; // VDR
    public static final int FLP_SOURCE_VDR_NLP = 5; // VDR + WIFI-NLP
    public static final int FLP_SOURCE_INERTIAL = 6; // INERTIAL
    public static final int FLP_SOURCE_VDR_FISHBONE = 7; // VDR + FISHBONE
    public static final int FLP_SOURCE_GPS_VDR_FISHBONE = 8; // GPS + VDR + FISHBONE
    /**
     * Each absolute bluetooth code is odd and one less than its relative counterpart: 11 and 12,
     * 13 and 14, 15 and 16.
     */
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE = 11; // BLUETOOTH LOCATION WITH ACCURACY
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE = 12; // BLUETOOTH LOCATION WITHOUT ACCURACY
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE_NLP_VDR = 13; // BLUETOOTH LOCATION WITH ACCURACY & VDR & WIFI-NLP
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE_NLP_VDR = 14; // BLUETOOTH LOCATION WITHOUT ACCURACY & VDR & WIFI-NLP
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE_VDR_FISHBONE = 15; // FLP_SOURCE_GPS_VDR_FISHBONE & bluetooth location with abs accuracy
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE_VDR_FISHBONE = 16; // FLP_SOURCE_GPS_VDR_FISHBONE & bluetooth location without abs accuracy
    /**
     * 坐标系类型
     */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;
    /**
     * apollo 配置：融合 AB 实验配置
     */
    public static final String AB_FLP_APPLY_FUSION = "apply_fusion";
    /**
     * apollo 配置：是否支持 VDR 功能
     */
    public static final String AB_FLP_APPLY_VDR = "apply_vdr";
    /**
     * apollo 配置：是否支持蓝牙绝对坐标(type = 11)的融合实验
     */
    public static final String AB_FLP_APPLY_BLUETOOTH_ABSOLUTE_LOC = "apply_loc";
    /**
     * apollo 配置：手机类型参数
     */
    public static final String AB_FLP_VDR_PHONE_TYPE = "phone_type";
    /**
     * Experiment keys and the parameter keys read inside them are separate constants; a name
     * ending in _PARAM, like time_ms here, is paired by name with the experiment key just above
     * it.
     */
    public static final String AB_FLP_BLUETOOTH_ABSOLUTE_LOC = "flpsdk_use_bluetooth_absolute_loc"; // 是否使用蓝牙绝对坐标类型的实验
    public static final String AB_FLP_BLUETOOTH_RELATIVE_LOC_TIME = "flpsdk_use_bt_loc_relative_time"; // 是否限制使用蓝牙相对坐标类型的寿命时间
    public static final String AB_FLP_BLUETOOTH_RELATIVE_LOC_TIME_PARAM = "time_ms"; // 使用蓝牙相对坐标类型的寿命时间
    public static final String AB_FLP_FUSION = "flpsdk_fusion_strategy";
    /**
     * apollo 配置：读高精指纹
     */
    public static final String AB_READ_FISHBONE = "flpsdk_read_fishbone";
    /**
     * apollo 配置：上报蓝牙定位用于统计
     */
    public static final String AB_FLP_SDK_BT_LOC_4_STATISTICS = "flpsdk_upload_bluetooth_location_4_statistics";

    /**
     * apollo 配置：VDR是否过滤差的GPS定位
     */
    public static final String AB_VDR_FILTER_BAD_GPS = "didi_vdr_filter_bad_gps";
    /**
     * Short parameter names such as enable recur across many experiments below, so they are unique
     * only within one experiment's parameters, never on their own.
     */
    public static final String AB_VDR_FILTER_BAD_GPS_ENABLE = "enable";
    public static final String AB_VDR_FILTER_BAD_GPS_MM_DIST_LIMIT = "mm_dist_limit";
    public static final String AB_VDR_FILTER_BAD_GPS_ACC_LIMIT = "acc_limit";

    /**
     * Key names for bluetooth location time and source and for GNSS fix details; HDOP is the
     * horizontal dilution of precision field of an NMEA GGA sentence.
     */
    public static final String KEY_BT_LOCATION_ELAPSED_REALTIME = "didi_bt_loc_elapsed_realtime";
    public static final String KEY_BT_LOCATION_SOURCE = "didi_bt_loc_source";

    public static final String KEY_FIX_SATELLITE_NUM = "didi_fix_satellite_num";
    public static final String KEY_SIGNAL_LEVEL = "didi_signal_level";
    public static final String KEY_NMEA_GGA_HDOP = "didi_nmea_gga_hdop";

    /**
     * Stored as byte, so every code must fit in -128 to 127; -1 marks an unknown source and 0 to 4
     * name known ones.
     */
    public static final byte BLUETOOTH_SOURCE_UNKNOWN = -1;  // unknown type
    public static final byte BLUETOOTH_SOURCE_GPS = 0;       // bluetooth gps type
    public static final byte BLUETOOTH_SOURCE_FLP_GPS = 1;   // bluetooth gps 2 flp type
    public static final byte BLUETOOTH_SOURCE_FLP_FLP = 2;   // bluetooth flp 2 flp type
    public static final byte BLUETOOTH_SOURCE_FLP_VDR = 3;   // bluetooth vdr 2 flp type
    public static final byte BLUETOOTH_SOURCE_FLP_INERTIAL = 4;   // bluetooth inertial 2 flp type


    /**
     * Tunnel flag origin: 0 for navigation, 1 for FLP.
     */
    public static final int TUNNEL_FLAG_SOURCE_NAVIGATION = 0;
    public static final int TUNNEL_FLAG_SOURCE_FLP = 1;

    // 场景来源
    public static final int SCENE_SOURCE_INVALID = 0;
    /**
     * Scene codes split by GPS quality and, with no GPS, by whether a tunnel applies; 0 means no
     * scene.
     */
    public static final int SCENE_SOURCE_GOODGPS = 1;
    public static final int SCENE_SOURCE_BADGPS = 2;
    public static final int SCENE_SOURCE_NOGPS_TUNNEL = 3;
    public static final int SCENE_SOURCE_NOGPS_NOTUNNEL = 4;

    /**
     * Event tag strings; as plain string constants they compare equal only on an exact,
     * case-sensitive match.
     */
    public static final String OG_VDR_LOC_INVALID = "vdr_loc_invalid";
    public static final String OG_VDR_LOC_ERROR = "vdr_loc_error";
    public static final String OG_NO_FUSION_BY_LINK_DIRECTION = "no_fusion_by_link_direction";
    public static final String OG_NO_FUSION_BY_VDR_ANGLE = "no_fusion_by_vdr_angle";
    public static final String OG_NO_FUSION_BY_GPS_BEARING = "no_fusion_by_gps_bearing";
    public static final String OG_USE_FUSION_LOC = "flpsdk_use_fusion_loc";  // 使用融合定位结果的实验
    public static final String OG_REQUEST_APOLLO = "flpsdk_request_apollo_ab";  // 是否请求过阿波实验
    public static final String OG_FLP_UPDATE_GPS_ERROR = "flp_update_gps_error";
    public static final String OG_ESKF_ERROR_CODE = "pub_eskf_error_code_bt";       // ESKF异常
    public static final String OG_GNSS_AND_IMU_TIME_NOT_ALIGNED = "pub_loc_gnss_and_imu_timestamps_not_aligned_bt";  //Gnss和Imu的timestamp没对齐

    /**
     * Apollo实验：传感器采样时长
     */
    public static final String AB_SENSOR_TRACE_SAMPLE_TIME = "sample_time";
    public static final String AB_FLP_SDK_SENSOR_TRACE_FOR_TEST = "flpsdk_sensor_trace_for_test";
    /**
     * 60 * 60 * 2 evaluates to 7200; the forced default below, 50400, is exactly seven times that.
     */
    public static final long DEFAULT_SENSOR_SAMPLE_TIME = 60 * 60 * 2;
    public static final long DEFAULT_FORCE_SENSOR_SAMPLE_TIME = 50400;

    public static final String AB_VDR_ELEVATED_ROAD = "vdrsdk_elevated_road_detaction";

    /*定位丢失输出控制AB*/
    public static final String APOLLO_LOC_LOST_ESKF_OUTPUT_CONTROL = "loc_lost_eskf_output_control";

    /* ESKF输出来源 */
    public static final int ESKF_SRC_INVALID = 0;
    /**
     * ESKF output source codes 0 to 4, with 0 as the invalid value.
     */
    public static final int ESKF_SRC_GPS = 1;
    public static final int ESKF_SRC_FUSED = 2;
    public static final int ESKF_SRC_VDR = 3;
    public static final int ESKF_SRC_SIM = 4;

    public static final String APOLLO_START_BLUETOOTH_LOC = "locsdk_start_bluetooth_transfer"; // 启动蓝牙信号传递
    public static final String APOLLO_START_BLUETOOTH_LOC_PARAM_USE_IN_TUNNEL = "flp_use_loc_in_tunnel"; // 隧道内是否使用flp定位
    public static final String APOLLO_START_BLUETOOTH_LOC_PARAM_USE_EXITING_TUNNEL = "flp_use_loc_exiting_tunnel";

    /**
     * The four interval parameter names correspond one to one with the NLPReq constants and the
     * m*Interval fields further down.
     */
    public static final String AB_NLP_REQ_CONFIG = "flpsdk_nlp_request_configure";
    public static final String AB_NLP_REQ_CONFIG_FUS_MIN_INTERVAL = "fusion_min_interval";
    public static final String AB_NLP_REQ_CONFIG_FUS_MAX_INTERVAL = "fusion_max_interval";
    public static final String AB_NLP_REQ_CONFIG_NOR_MIN_INTERVAL = "normal_min_interval";
    public static final String AB_NLP_REQ_CONFIG_NOR_MAX_INTERVAL = "normal_max_interval";

    //gnss数据
    public static final String AB_GNSS_SHADE_IDENTIFY = "flpsdk_gnss_shade_identify";   //是否添加信超离散算法
    /**
     * enable and the threshold names that follow are parameters of the GNSS shade experiment key
     * above.
     */
    public static final String AB_GNSS_SHADE_IDENTIFY_ENABLE = "enable";              //是否添加信超离散算法
    public static final String AB_GNSS_SHADE_IDENTIFY_INFO_VALID_TIME = "gnss_info_valid_time";   //信噪比和truemean数据有效时间
    public static final String AB_GNSS_SHADE_IDENTIFY_TIME = "identify_time";                     //离散时间
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_CHANGED_INTERVAL = "gnss_relative_change_interval";  //gnss信噪比突变阈值
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_VALUE = "gnss_relative_threshold_value";      //gnss信噪比变化范围
    public static final String AB_GNSS_SHADE_IDENTIFY_ABS_VALUE = "gnss_absolute_threshold_value";        //gnss信噪比绝对值阈值
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_LINE_ANGLE = "gnss_relative_line_angle";  //gnss航向变化角度阈值

    //gnss实验
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT = "map_loc_duid_locsdk_gnss_experiment2";
    /**
     * Success and failure interval parameters of the GNSS experiment key above.
     */
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT_PARAM_SU_TM = "success_time_interval";
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT_PARAM_FA_TM = "fail_time_interval";

    //干扰定位识别实验
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT = "locsdk_find_jammer_location_v2";
    /**
     * Parameter names for the jammer experiment; group is the same string as the wifi navigation
     * experiment's group parameter.
     */
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_GROUP = "group";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_IS_INTERCEPT = "is_intercept";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_IS_NEED_SENSOR_TRACE = "is_need_sensor_trace";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_MAX_TRACE_TIME = "max_trace_time";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_PUSH_OMEGA_TIME_BUFFER = "push_omega_time_buffer";

    //wifi定位导航实验
    public static final String AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT = "map_loc_duid_locsdk_loc_enhance_experiment";
    public static final String AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP = "group";
    /**
     * Group values 0 to 3 are ints, while the parameter name that carries them is the string
     * group.
     */
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_0 = 0;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_1 = 1;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_2 = 2;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_3 = 3;

    //使用蓝牙定位过滤GPS
    public static final String AB_FILTER_GPS_USING_BTLOC = "flpsdk_filter_gps_using_bt_loc";
    /**
     * String comparison of keys is case sensitive, so these upper-case names are not
     * interchangeable with lower-case forms.
     */
    public static final String AB_FILTER_GPS_USING_BTLOC_COUNT = "FILTER_COUNT_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_HDOP = "FILTER_HDOP_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_SPEED = "FILTER_SPEED_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_ANGLE = "FILTER_ANGLE_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_LINE_COUNT = "LOC_LINE_COUNT";
    public static final String AB_FILTER_GPS_USING_BTLOC_LINE_ANGLE = "LOC_LINE_ANGLE_CHANGED_MAX";
    /**
     * Defaults in whole units; multiplying by 1000 below turns 10 into 10000, 30 into 30000, 20
     * into 20000 and 60 into 60000.
     */
    public static final long NLPReqFusionMinInterval = 10;
    public static final long NLPReqFusionMaxInterval = 30;
    public static final long NLPReqNormalMinInterval = 20;
    public static final long NLPReqNormalMaxInterval = 60;
    /**
     * Public, static and not final, so these are shared state for the whole process: they start at
     * the scaled defaults, any code may reassign them, and the NLPReq constants above keep the
     * original values.
     */
    public static long mFusionMinInterval = NLPReqFusionMinInterval * 1000;
    public static long mFusionMaxInterval = NLPReqFusionMaxInterval * 1000;
    public static long mNormalMinInterval = NLPReqNormalMinInterval * 1000;
    public static long mNormalMaxInterval = NLPReqNormalMaxInterval * 1000;

    // 使用新模型的下高精度组
    public static final String AB_FLP_SDK_NEW_BAD_GPS = "flp_sdk_new_bad_gps";
    public static final String AB_FLP_SDK_NEW_BAD_GPS_PARAM_ENABLE = "enable";
    /**
     * The version suffix is part of each model name string.
     */
    public static final String NEW_BAD_GPS_RANK_MODEL = "rank_link_v5.model";
    public static final String NEW_BAD_GPS_RECALL_MODEL = "recall_link_v4.model";


    //v3策略实验
    public static final String AB_FLP_SDK_V3_STRATEGY = "flp_sdk_v3_strategy_driver";
    public static final String AB_FLP_SDK_V3_STRATEGY_PARAM_ENABLE = "enable";

    //网络状态控制
    public static final String AB_FLP_SDK_NET_WORK_STATUS = "flp_sdk_net_work_status_config";
    public static final String AB_FLP_SDK_NET_WORK_STATUS_PARAM_ENABLE = "enable";
    public static final String AB_FLP_SDK_NET_WORK_STATUS_PARAM_MIN_INTERVAL = "min_interval";

    //加大隧道GPS过滤条件实验
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES = "flpsdk_filter_tunnel_gps_without_satellites";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_ENABLE = "enable";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_NUM = "nSatNum";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_CONTINUOUS_TUNNEL_NUM = "continuous_tunnel_nSatNum";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_SNR = "Snr";

    //隧道状态更新实验
    public static final String AB_FLP_UPDATE_TUNNEL = "flpsdk_update_tunnel";
    public static final String AB_FLP_UPDATE_TUNNEL_PARAM_ENABLE = "enable";

    //出隧道GPS实验
    public static final String AB_FLP_SDK_GPS_OUT_TUNNEL = "flp_sdk_gps_out_tunnel";
    public static final String AB_FLP_SDK_GPS_OUT_TUNNEL_PARAM_ENABLE = "enable";

    // 质量评估默认窗口大小
    public static final long QUALITY_DEFAULT_WIN_SIZE = (1000 * 90);
    // GPS轨迹片段长度
    public static final long QUALITY_GPS_TRACE_SIZE = 10000;
    // 质量判断间隔
    public static final long QUALITY_JUDGE_INTERVAL = 10000;

    //机器学习的缓存时长
    public static final long QUALITY_ML_CACHE_10_SIZE = 10;
    /**
     * Each cache constant's name suffix equals its value, from 10 up to 150.
     */
    public static final long QUALITY_ML_CACHE_15_SIZE = 15;
    public static final long QUALITY_ML_CACHE_20_SIZE = 20;
    public static final long QUALITY_ML_CACHE_60_SIZE = 60;
    public static final long QUALITY_ML_CACHE_120_SIZE = 120;
    public static final long QUALITY_ML_CACHE_150_SIZE = 150;

    /**
     * File names of two models; like the ones above, they carry a version in the name.
     */
    public static final String qualityModelName = "gps_quality_flp4.model";
    public static final String obsModelName = "obs_flp4.model";

    //融合定位输出

    // Strategy obj, int gps_quality, int vdr_bearing_conf, bool fused, bool vdr_static
    public static final String js_stg_flp_strategy = "stg";
    /**
     * Short JSON field names; stg names the strategy object that holds the fields after it.
     */
    public static final String js_stg_flp_quality = "quality";
    public static final String js_stg_flp_fused = "fused";
    public static final String js_stg_vdr_static = "vdr_static";
    public static final String js_stg_vdr_bearing = "vdr_b";
    public static final String js_stg_vdr_bearing_conf = "vdr_b_conf";

    // Location obj, int source, long sys_time
    public static final String js_stg_gps = "gps";
    /**
     * gps names the location object, whose fields use the abbreviated names that follow.
     */
    public static final String js_stg_gps_lat = "lat";
    public static final String js_stg_gps_lon = "lon";
    public static final String js_stg_gps_direction = "dir";
    public static final String js_stg_gps_speed = "spd";
    public static final String js_stg_gps_accuracy = "acy";
    public static final String js_stg_gps_ts = "ts";

    /**
     * Punctuation for building JSON by concatenation. Quotes are not included, so a field is built
     * as joLeft + quoted key + jsAssi + value + joRight. For example, { + "lat" + : + 39.9 + }
     * gives {"lat":39.9}, with jsSepr between pairs and jaLeft and jaRight around arrays.
     */
    public static final String jaLeft = "[";
    public static final String jaRight = "]";

    public static final String joLeft = "{";
    public static final String joRight = "}";
    public static final String jsSepr = ",";
    public static final String jsAssi = ":";
    // 保留两位小数
    public static final int defaultFloatDot = 2;
    /**
     * Decimal places for formatted output: 3.14159265 kept to 2 places is 3.14, and kept to 5
     * places is 3.14159.
     */
    public static final int defaultDoubleDot = 5;

}
