/*
 * Reports upgrade anomalies as the single Omega event tech_upgrade_abnormal_data, told apart by
 * api_type. reportAbnormalData sends v2, the caller's log key, and the task, update type and
 * version ids from the response. reportAbnormalSwitch sends switch with the fixed key update. Both
 * include the SDK version string.
 */
package upgrade.report;

import java.util.HashMap;
import java.util.Map;

import upgrademodel.UpgradeResponse;

/**
 * 升级异常数据埋点
 */
public class UpgradeReporter {
    /**
     * response must be non-null; its fields go into the map as they are, nulls included.
     */
    public static void reportAbnormalData(UpgradeResponse response, String logKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("api_type", "v2");
        params.put("exceptional_key", logKey);
        params.put("sdk_version", "2.2.48-androidx");
        params.put("task_id", response.taskId);
        params.put("update_type", response.updateType);
        params.put("version_id", response.versionId);
        OmegaTracker.getInstance().trackEventWithAttrs("tech_upgrade_abnormal_data", params);
    }

    public static void reportAbnormalSwitch() {
        Map<String, Object> params = new HashMap<>();
        params.put("api_type", "switch");
        params.put("exceptional_key", "update");
        params.put("sdk_version", "2.2.48-androidx");
        OmegaTracker.getInstance().trackEventWithAttrs("tech_upgrade_abnormal_data", params);
    }
}
