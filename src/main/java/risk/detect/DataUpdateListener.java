/*
 * Callback that pushes a city's warning data and its version; both Jolt checkers store the three
 * values for later evaluation.
 */
package risk.detect;

import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;

import java.util.List;
import java.util.Map;

/**
 * 数据更新
 */
public interface DataUpdateListener {
    void onDataUpdate(int cityId, String dataVersion, Map<String, List<DrivingWarnData>> warnData);
}
