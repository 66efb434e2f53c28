/*
 * Forwards each location's accuracy, bearing, speed and timestamp as a LocationPoint to the static
 * sensorDetectModel of SensorDetectManager. Nothing happens while that model is null. This checker
 * never reports anything itself, and its result, stop and reset callbacks are empty.
 */
package risk.detect;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.checker.CheckResult;
import com.didichuxing.tracklib.checker.Checker;
import com.didichuxing.tracklib.model.Location;

import motion.LocationPoint;
import sensor.SensorDetectManager;

public class SensorRiskChecker implements Checker<Location> {


    @Override
    public void onData(@NonNull Location location) {
        // Returns early so no point is built when there is no model.
        if (SensorDetectManager.sensorDetectModel == null) {
            return;
        }
        LocationPoint point = new LocationPoint();
        point.accuracy = location.getAccuracy();
        point.bearing = location.getBearing();
        point.speed = location.getMSSpeed();
        point.timestamp = location.getTimeStamp();
        try {
            // The static field is read again before use. Any exception from addLocation is caught
            // and printed, so it does not reach the caller.
            if (SensorDetectManager.sensorDetectModel != null) {
                SensorDetectManager.sensorDetectModel.addLocation(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSceneSupported(int type) {
        // Bitwise test against the mask: with mask 2, types 2 and 3 pass and type 1 does not.
        return (type & getSceneMask()) != 0;
    }

    @Override
    public int getSceneMask() {
        return 2;
    }

    @Override
    public int getCalcType() {
        return 4;
    }

    @Override
    public boolean isEnabled() {
        // Always enabled, so it always receives data.
        return true;
    }

    @Override
    public void onResult(CheckResult result) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void reset() {

    }
}
