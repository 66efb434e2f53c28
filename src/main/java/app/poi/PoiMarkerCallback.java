/*
 * Listener for recommend-marker events that holds the host controller and one common POI marker;
 * its only callback, onDismissed, takes no action when a marker is dismissed.
 */
package app.poi;

import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;

import host.FenceHost;

import app.map.marker.RecommendMarker;

public class PoiMarkerCallback implements RecommendMarker.Listener {

    public final FenceHost controller;
    public HpCommonPoiMarker marker;

    public PoiMarkerCallback(FenceHost controller, HpCommonPoiMarker marker) {
        this.controller = controller;
        this.marker = marker;
    }




    @Override
    public void onDismissed(RecommendMarker recommendMarker) {
    }


}
