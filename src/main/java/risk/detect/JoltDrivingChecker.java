/*
 * Turns each location into a GeoLocation and evaluates it on an async worker with
 * BicycleAlertEvaluator, against the warning data most recently pushed through onDataUpdate. It
 * differs from JoltBicycleChecker only in returning scene mask 3 instead of 1. When an alert is
 * signalled, the context's last alert geo and warn type are reported with the stored data version
 * and city id. Until onDataUpdate runs, warnData is null and cityId is 0.
 */
package risk.detect;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.CheckerCallback;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.BicycleMonitorContext;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import app.geofence.BicycleAlertEvaluator;

import java.util.List;
import java.util.Map;

/**
 * Jolt算法检测
 */
public class JoltDrivingChecker extends BaseChecker<Location> implements DataUpdateListener {

    /**
     * Reused for every point, so evaluator state persists across locations.
     */
    public BicycleMonitorContext context = new BicycleMonitorContext();

    public int cityId;
    public String dataVersion;
    public Map<String, List<DrivingWarnData>> warnData;

    @Override
    public void onDataUpdate(int cityId, String dataVersion, Map<String, List<DrivingWarnData>> warnData) {
        this.cityId = cityId;
        this.dataVersion = dataVersion;
        this.warnData = warnData;
    }

    public JoltDrivingChecker(CheckerCallback<Location> callback) {
        super(callback);
    }

    @Override
    public int getSceneMask() {
        return 3;
    }

    @Override
    public int getCalcType() {
        return 4;
    }

    @Override
    @NonNull
    public ConfigType getConfigType() {
        return ConfigType.JOLT;
    }

    @Override
    public void onData(@NonNull Location location) {
        // Effectively final, which lets the Runnable below capture it.
        GeoLocation currLoc = GeoLocation.builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .timestamp(location.getTimeStamp())
                .build();

        //开启异步线程
        runAsync(new Runnable() {
            @Override
            public void run() {
                // warnData is read when the task runs, so an update arriving after onData applies
                // to points already queued.
                boolean alert = BicycleAlertEvaluator.checkAlert(currLoc, context, warnData);
                if (alert) {
                    // dataVersion and cityId are read at run time as well.
                    reportWarning(context.getLastAlertGeo(),dataVersion,cityId,context.getLastWarnType());
                }
            }
        });
    }

    @Override
    public void reset() {

    }
}
