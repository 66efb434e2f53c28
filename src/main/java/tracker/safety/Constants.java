/*
 * Gathers the integer codes, bit masks, configuration and storage names shared by the tracker into
 * nested interfaces, addressed as Constants.Group.NAME; the class holds no state and no behavior.
 */
package tracker.safety;

/**
 * Constants.java
 * 常量定义
 * 
 */
public class Constants {

    public interface EventType {
        /**
         * 手机
         */
        int PHONE = 1;
        /**
         * 后台
         */
        int BACKGROUND = 2;


    }

    public interface CallType {
        /**
         * 拨打
         */
        int CALL_OUT = 1;
        /**
         * 接听
         */
        int CALL_IN = 2;


    }

    /**
     * DEVICE_OTHER jumps to 9 and leaves 5 to 8 unassigned, so known device codes cannot be
     * checked as one continuous range up to DEVICE_OTHER.
     */
    public interface DeviceType {
        /**
         * 默认
         */
        int DEVICE_DEFAULT = 0;
        /**
         * 蓝牙
         */
        int DEVICE_BLUETOOTH = 1;
        /**
         * 耳机
         */
        int DEVICE_HEADSET = 2;
        /**
         * 免提
         */
        int DEVICE_SPEAKER = 3;
        /**
         * 车载
         */
        int DEVICE_CAR_PLAY = 4;
        /**
         * 其他
         */
        int DEVICE_OTHER = 9;


    }

    /**
     * RiskBehavior, RiskEventType and RiskResult agree on 1 to 4 for the four maneuvers but code
     * absence differently: NONE is 0 here and in RiskResult, yet -1 in RiskEventType, where
     * RiskResult uses -1 for ERROR, so a value must be read with the interface it came from.
     */
    public interface RiskBehavior {

        /**
         * 无
         */
        int NONE = 0;
        /**
         * 急减速
         */
        int DECELERATION = 1;
        /**
         * 急加速
         */
        int ACCELERATION = 2;
        /**
         * 急转弯
         */
        int SWERVE = 3;

        /**
         * 急变道
         */
        int LANE_CHANGING = 4;

        /**
         * 新急加速
         */
        int NEW_ACCELERATION = 5;

    }


    /**
     * Names of remote configuration sets and of their parameters, together with the bit masks and
     * flag values that go with them.
     */
    public interface ConfigKeys {

        String PARAM_ENABLE_LOG = "enable_log";

        String PARAM_ENABLE_NETWORK_CACHE = "enable_network_cache";

        String CONFIG_NAME_BIZ = "tracks_biz_config_android";

        String CONFIG_NAME_OPEN_GULF = "tracks_open_config_gulf_android";
        String CONFIG_NAME_OPEN_MAP = "tracks_open_config_map_android";
        String CONFIG_NAME_MODEL = "tracks_sensor_model_config";

        String CONFIG_OPEN_EXEMPT_DISTRACTION = "tracks_open_exempt_distraction";

        /**
         * Each MASK_OPEN_ value is a single bit, so several switches fit in one int: a value of 5
         * (binary 101) has MASK_OPEN_SENSOR and MASK_OPEN_DISTRACTION set, and a switch counts as
         * on when value and mask ANDed together are nonzero.
         */
        int MASK_OPEN_SENSOR = 1;
        int MASK_OPEN_GPS = 1 << 1;
        int MASK_OPEN_DISTRACTION = 1 << 2;
        int MASK_OPEN_OBD = 1 << 3;

        int MASK_OPEN_ACCELERATION = 1 << 4;
        /**
         * 超速预警
         */
        int MASK_OPEN_SPEEDING = 1 << 5;
        /**
         * 路线校验
         */
        int MASK_OPEN_LOCATION = 1 << 6;
        /**
         * 后台跟单
         */
        int MASK_OPEN_BACKGROUND= 1 << 7;

        /**
         * IMU与GPS融合
         */
        int MASK_OPEN_IMU_GPS = 1 << 8;

        /**
         * 碰撞检测
         */
        int MASK_OPEN_COLLISION = 1 << 9;

        /**
         * 乘客算法
         */
        int MASK_OPEN_RIDE = 1 << 10;

        /**
         * 是否支持v5版本规则
         */
        int MASK_RULE_VERSION_V5 = 1 << 5;

        /**
         * 是否开启颠簸曲线上报
         */
        int MASK_WARNING_JOLT = 1;

        int ENABLE_LOG = 1;

        int ENABLE_NETWORK_CACHE = 1;

        String CONFIG_LIMIT_MAP = "tracks_config_limit_map";

        String PARAM_OMEGA_LIMIT_COMMON = "omega_limit_common";

        String PARAM_OMEGA_LIMIT_HEART_LIMIT = "omega_limit_heart_beat";
    }

    public interface DatabaseConfig {

        String DATABASE_NAME = "security_tracker_database";

        String TABLE_NAME = "security_tracker_requests";
    }

    public interface StorageConfig {

        String ID = "security_tracker_mmkv";
    }

    /**
     * MAX_RETRY_NUM of 10 sits above DEFAULT_RETRY_COUNT of 3, so the default count falls within
     * the bound.
     */
    public interface RetryConfig {

        int MAX_RETRY_NUM = 10;

        int DEFAULT_RETRY_COUNT = 3;

        int DEFAULT_RETRY_INTERVAL= 5000;
    }

    /**
     * Thresholds sit symmetrically around NORMAL at 0 in steps of 100, with HIGH and VERY_HIGH on
     * the positive side and LOW and VERY_LOW mirrored on the negative side.
     */
    public interface LevelThreshold {

        /**
         * 正常阈值
         */
        int NORMAL = 0;

        /**
         * 低风险阈值
         */
        int LOW = -100;

        /**
         * 非常低风险阈值
         */
        int VERY_LOW = -200;

        /**
         * 高风险阈值
         */
        int HIGH = 100;

        /**
         * 非常高风险阈值
         */
        int VERY_HIGH = 200;

    }

    /**
     * No source is coded 0, so a zero value matches none of these constants.
     */
    public interface SensorSource {
        /**
         * obd
         */
        int OBD = 1;
        /**
         * sensor 传感器
         */
        int SENSOR = 2;

        /**
         * gps
         */
        int GPS = 3;
    }

    /**
     * 风险事件类型
     * 分别为:急减速,急加速,急转弯,急变道
     * 
     */
    public interface RiskEventType {
        /**
         * 急减速
         */
        int DECELERATION = 1;
        /**
         * 急加速
         */
        int ACCELERATION = 2;
        /**
         * 急转弯
         */
        int SWERVE = 3;

        /**
         * 急变道
         */
        int LANE_CHANGING = 4;

        /**
         * 无事件,default
         */
        int NONE = -1;
    }

    public interface RiskResult {
        /**
         * 急减速
         */
        int DECELERATION = 1;
        /**
         * 急加速
         */
        int ACCELERATION = 2;
        /**
         * 急转弯
         */
        int SWERVE = 3;

        /**
         * 急变道
         */
        int LANE_CHANGING = 4;

        /**
         * 无事件
         */
        int NONE = 0;

        /**
         * 异常
         */
        int ERROR = -1;

        /**
         * 测试
         */
        int TEST = -2;
    }

    /**
     * AppCode
     */
    public interface AppCode {
        /**
         * 顺风车业务
         */
        int HITCHHIKING = 259;

    }

    //内置acc预警模型版本号
    public static final String VERSION_ACCELERATION_MODEL = "CJ-1.0.0";

    /**
     * Begins with a dot, so it is a suffix that must be joined to a prefix to form a full content
     * provider authority; PATH_DEVICE_ID and COLUMN_DEVICE_ID name the path and column within it.
     */
    public static final String AUTHORITY_DEVICE_ID = ".provider.securitytracker.deviceid";

    public static final String PATH_DEVICE_ID = "device_id";

    public static final String COLUMN_DEVICE_ID = "COLUMN_DEVICE_ID";

    /**
     * 上传数据编码
     */
    public static final String PROTOCOL_CHARSET = "UTF-8";

    public static final String SP_DRIVER_INFO = "SP_DRIVER_INFO";

    public static final String SP_KEY_WARN_DATA_VERSION = "SP_KEY_WARN_DATA_VERSION";

    public static final String SP_KEY_WARN_DATA = "SP_KEY_WARN_DATA";

    /**
     * 记录最近一次预警的City
     */
    public static final String SP_KEY_LAST_WARN_WARNING_CITY = "SP_KEY_LAST_WARN_WARNING_CITY";

    /**
     * DriverInfo prepends the driver id to this key and to SP_KEY_DRIVER_COORDINATE before
     * encoding them, so each driver gets separate stored entries.
     */
    public static final String SP_KEY_DRIVER_COUNTRY = "SP_KEY_DRIVER_COUNTRY";

    public static final String SP_KEY_DRIVER_COORDINATE = "SP_KEY_DRIVER_COORDINATE";

    public static final String SP_CALL_RECORD = "SP_CALL_RECORD";

    public static final String SP_DRIVER_NAME ="SP_DRIVER_NAME";

    public static final String SP_EVENT_PHONE = "SP_EVENT_PHONE";

    public static final String SP_EVENT_BACKGROUND = "SP_EVENT_BACKGROUND";
    /**
     * 默认值
     */
    public static final String STR_UNKNOWN = "-1";

    /**
     * Starts and ends with a slash so that FILENAME_DEVICE_ID can be appended directly after a
     * base directory to form the file path.
     */
    public static final String FILEPATH_DEVICE_ID = "/security_tracker/";
    /**
     * 设备ID存储文件
     */
    public static final String FILENAME_DEVICE_ID = "device_id.txt";

}
