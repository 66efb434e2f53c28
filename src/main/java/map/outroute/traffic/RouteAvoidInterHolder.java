/*
 * Holds route-avoidance intersection records plus a ready flag, with every accessor synchronized
 * on the holder. setRawDataList marks the data ready, while clear and resetReady drop the flag.
 */
package map.outroute.traffic;

import androidx.annotation.Nullable;

import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteAvoidInterHolder {
    public List<NavRouteAvoidInterInfo> rawDataList = new ArrayList<>();
    public boolean dataReady = false;

    public synchronized List<NavRouteAvoidInterInfo> getRawDataList() {
        return rawDataList;
    }

    public synchronized void resetReady() {
        dataReady = false;
    }

    public synchronized boolean isReady() {
        return dataReady;
    }

    /**
     * Empties the current list object in place, so a list passed to setRawDataList is emptied
     * wherever else it is referenced.
     */
    public synchronized void clear() {
        if (!CollectionsUtils.isEmpty(rawDataList)) {
            rawDataList.clear();
        }
        dataReady = false;
    }

    /**
     * Keeps the caller's reference as given, even null, and marks ready regardless.
     */
    public synchronized void setRawDataList(@Nullable List<NavRouteAvoidInterInfo> rawDataList) {
        this.rawDataList = rawDataList;
        dataReady = true;
    }
}
