/*
 * Declares a route calculator: calculate maps an origin fix, destination, waypoints and DriverInfo
 * to a RouteParamCallback, beside startCalc, stopCalc and getCalcResult.
 */
package navi.route;

import core.CalcResult;
import ca.GpsLocation;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteParamCallback;

import java.util.List;

public interface RouteCalculator {

    RouteParamCallback calculate(
            GpsLocation from,
             LatLng p,
             List<LatLng> waypoints,
             DriverInfo di
    );

    void startCalc();

    void stopCalc();

    CalcResult getCalcResult();

}
