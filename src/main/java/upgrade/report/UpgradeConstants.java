/*
 * String constants for the upgrade SDK: a file provider suffix and the parameter key names for
 * upgrade reports. The keys cover error details, retries, timing, network and the task or version
 * ids.
 */
package upgrade.report;

/**
 * <p>
 * 升级 SDK 有关常量
 *
 */
public interface UpgradeConstants {
    String APK_FILE_PROVIDER_SUFFIX = ".mas.upgrade.fileProvider";

    String KEY_ERROR_CODE = "error_code";
    String KEY_ERROR_REASON = "error_reason";
    String KEY_RETRY_TIMES = "retry_times";
    String KEY_RETRY_REASON = "retry_reason";
    String KEY_TIME_LONG = "time_long";
    String KEY_DOWNLOAD_TYPE = "download_type";
    String KEY_NETWORK = "network";
    String KEY_OPERATOR = "operator";
    String KEY_IP = "ip";
    String KEY_UPDATE_TYPE = "update_type";
    String KEY_TASK_ID = "task_id";
    String KEY_VERSION_ID = "version_id";
}
