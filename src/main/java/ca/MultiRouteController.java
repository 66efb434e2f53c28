/*
 * Controls several alternative routes drawn on the map: it handles a click on one line, lists
 * route ids, and signals readiness through a registered callback.
 */
package ca;

import java.util.List;

public interface MultiRouteController {

    /**
     * 点击地图上多方案线
     * @param linkId
     * @param shapeIndex
     */
    void clickMapLine(long linkId, int shapeIndex);

    List<Long> getAllRouteIds();

    interface MultiRouteCallback {
        void onMultiRouteReady();
    }

    void setOnMultiRouteCallback(MultiRouteCallback callback);
}
