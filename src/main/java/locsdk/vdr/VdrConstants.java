/*
 * Holds shared constants: experiment names with their parameter keys and group values, extra keys
 * for location results, sensor sampling periods, trace switches and endpoints. Most fields are
 * final. DEBUG, isNeedUseEskfMinSystem and useHongHu are mutable statics seen by every reader, and
 * they stay false until some code sets them. Parameter key strings repeat across experiments, such
 * as group, sample_time and loc_eskf_group, so a key only has meaning together with its experiment
 * name.
 */
package locsdk.vdr;

public class VdrConstants {

    public static final int AOE_VERSION_ANDROID_A = 0;
    public static final int AOE_VERSION_ANDROID_B = 1;
    public static final int AOE_VERSION_IOS_C = 2;
    /**
     * Not final, unlike the constants around it, so a change made at runtime is seen by all code
     * that reads it.
     */
    public static boolean DEBUG = false;

    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE = "loc_sdk_vdr_sensor_sample";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_SAMPLE_TIME = "sample_time";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_LOST_GPS_ENABLE = "lost_gps_enable";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_SENSOR_DELAY = "sensor_delay";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_NMEA_ENABLE = "nmea_enable";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_GNSS_STATUS_ENABLE = "gnss_status_enable";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_GNSS_ENABLE = "gnss_enable";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_NAV_RG_MAX_SIZE = "nav_rg_max_size";

    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_ORDER_TRACE_STRATEGY = "order_trace_strategy";

    public static boolean isNeedUseEskfMinSystem = false;
    public final static String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT = "locsdk_eskf_mini_system_experiment";
    public final static String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_GROUP = "group";
    public final static String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_TIME_DIFF_THRESHOLD = "time_diff_threshold";
    public final static String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_CONTINUOUS_FREQUENCY_THRESHOLD = "continuous_frequency_threshold";
    public final static int AB_LOCSDK_ESKF_MINI_SYSTEM_GROUP_0 = 0;
    public final static int AB_LOCSDK_ESKF_MINI_SYSTEM_GROUP_1 = 1;
    public final static String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_GNSS_BLOCK_CONTINUOUS_COUNT_THRESHOLD = "gnss_block_continuous_count_threshold";
    /**
     * Default values paired with the three threshold keys above; the code here does not fix their
     * units.
     */
    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_DEFAULT_TIME_DIFF_THRESHOLD = 3000;
    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_DEFAULT_CONTINUOUS_FREQUENCY_THRESHOLD = 5;
    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_DEFAULT_GNSS_BLOCK_CONTINUOUS_COUNT_THRESHOLD = 10;

    /**
     * eskf 实验
     */
    public final static String AB_LOCSDK_VDR_ESKF_EXPERIMENT = "map_loc_duid_locsdk_use_eskf_experiment";
    public static final String AB_LOCSDK_VDR_ESKF_EXPERIMENT_PARAM_GROUP = "group";
    public static final String AB_LOCSDK_VDR_ESKF_EXPERIMENT_PARAM_SAMPLE_TIME = "sample_time";
    public static final String AB_LOCSDK_VDR_ESKF_EXPERIMENT_PARAM_DELAY_TIME = "delay_time";
    /**
     * Three group values, 0 to 2, listed next to the ESKF experiment's group key.
     */
    public final static int EXPERIMENT_GROUP_0 = 0;
    public final static int EXPERIMENT_GROUP_1 = 1;
    public final static int EXPERIMENT_GROUP_2 = 2;

    /**
     * eskf 实验 sfc侧
     */
    public final static String AB_LOCSDK_VDR_ESKF_SFC_EXPERIMENT = "map_loc_duid_sfc_locsdk_use_eskf_experiment";

    public static final String AB_LOCSDK_VDR_ESKF_SFC_EXPERIMENT_PARAM_LOC_ESKF_GROUP = "loc_eskf_group";
    public static final int SFC_EXPERIMENT_PARAM_LOC_ESKF_GROUP_DEFAULT = 0;
    /**
     * -1 lies outside the group values 0 and 1, so it cannot be mistaken for a real group, while
     * the default 0 equals group 0.
     */
    public static final int SFC_EXPERIMENT_PARAM_LOC_ESKF_GROUP_INVALID = -1;
    public final static int LOC_ESKF_GROUP_PARAM_0 = 0;
    public final static int LOC_ESKF_GROUP_PARAM_1 = 1;

    /**
     * eskf omega 上传实验
     */
    public static final String LOCSDK_ESKF_OMEGA_UPLOAD_CONTROL = "eskf_omega_upload_control";
    public static final String LOCSDK_ESKF_OMEGA_UPLOAD_PARAM_SAMPLE = "sample";
    /**
     * The same pattern applies here: -1 marks an invalid sample and stays apart from the default
     * of 0.
     */
    public static final int LOCSDK_ESKF_OMEGA_UPLOAD_PARAM_SAMPLE_INVALID = -1;
    public static final int LOCSDK_ESKF_OMEGA_UPLOAD_PARAM_SAMPLE_DEFAULT = 0;

    /***
     * eskf device type 实验
     */
    public static final String LOCSDK_ESKF_DEVICE_TYPE_CONTROL = "eskf_device_type_version_control";
    public static final String LOCSDK_ESKF_DEVICE_TYPE_PARAM_DEVICE_TYPE = "device_type";

    public static final String AB_LOCSDK_VDR_ESKF_SFC_MAP_DRIVE2 = "sfc_map_drive2";
    public static final String AB_LOCSDK_VDR_ESKF_SFC_MAP_DRIVE2_PARAM_LOC_ESKF_GROUP = "loc_eskf_group";
    public static final int SFC_MAP_DRIVE2_PARAM_LOC_ESKF_GROUP_DEFAULT = 0;
    /**
     * This mirrors the SFC pair above, with -1 as invalid and 0 as default, under a different
     * experiment name but the same loc_eskf_group key.
     */
    public static final int SFC_MAP_DRIVE2_PARAM_LOC_ESKF_GROUP_INVALID = -1;

    public static final String OG_VDR_LOC_BEARING_ERROR = "vdr_change_gps_bearing";

    public static final String KEY_NMEA_GGA_HDOP = "didi_nmea_gga_hdop";
    public static final String KEY_FIX_SATELLITE_NUM = "didi_fix_satellite_num";
    public static final String KEY_SIGNAL_LEVEL = "didi_signal_level";
    public static final String KEY_GPS_SOURCE = "didi_gps_source";
    public static final int GPS_SOURCE_VDR = 13;
    public static final int GPS_SOURCE_ESKF = 14;
    public static final int GPS_SOURCE_WIFI = 15;
    /**
     * One second in microseconds divided by the rate gives the period per reading: 50 Hz gives
     * 20000, 100 Hz gives 10000 and 200 Hz gives 5000.
     */
    public static final int IMU_SENSOR_DELAY_50HZ = 1000000 / 50;
    public static final int IMU_SENSOR_DELAY_100HZ = 1000000 / 100;
    public static final int IMU_SENSOR_DELAY_200HZ = 1000000 / 200;

    /**
     * Each trace switch uses 0 for off and 1 for on, and the GNSS status switch only has an off
     * value here.
     */
    public static final int VDR_TRACE_NMEA_CLOSE = 0;
    public static final int VDR_TRACE_NMEA_OPEN = 1;
    public static final int VDR_TRACE_GNSS_CLOSE = 0;
    public static final int VDR_TRACE_GNSS_OPEN = 1;
    public static final int VDR_TRACE_GNSS_STATUS_CLOSE = 0;
    public static final int VDR_TRACE_GPS_IMU_CLOSE = 0;
    /**
     * The hour values are in seconds, 3600 and 7200, while the ten-minute value is in
     * milliseconds, 600000, so each must be read in its own unit.
     */
    public static final int VDR_TRACE_GPS_IMU_1_HOURS = 60 * 60;
    public static final int VDR_TRACE_GPS_IMU_2_HOURS = 60 * 120;
    public static final int VDR_TRACE_GPS_IMU_10_MINUTE = 1000 * 60 * 10;


    public static final String OG_VDR_FILTER_LOCTION = "vdrsdk_filter_invalid_loc";

    /**
     * Ends with a slash, so a file name can be appended directly.
     */
    public static final String GNSS_URL = "https://static-cdn.vendor.example/static/gnss_data/";
    public static final String URL = "https://locstorage.vendor.example/map/loc/wificell/collection";

    /**
     * A second collection endpoint with the same path as URL but on a different host.
     */
    public static final String HONG_HU_URL = "https://locstorage-map.partner.example/map/loc/wificell/collection";
    /**
     * Left uninitialised, so it starts as false.
     */
    public static boolean useHongHu;

    public static final int FLP_ALL_SCENE_DELAY_TIME_0_SECOND = 0;
}
