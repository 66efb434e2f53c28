/*
 * When a recommended marker is dismissed, the parent's handling runs first and then a task is
 * posted to the UI thread. That task makes the marker's POI the destination in the shared
 * SearchLocationStore, logs the move and animates the host map's camera to the POI's coordinates.
 * dispatchClick is only a static hop into handleClick, so all of the work happens in handleClick.
 */
package app.destination;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.UiThreadHandler;
import com.sdk.poibase.model.RpcPoi;

import df0.MapLog;
import es.FenceHost;
import app.poi.PoiMarkerCallback;
import app.map.marker.RecommendMarker;
import app.zenterel.MapCameraUtils;
import rs.AppEnvironment;

public class RdMarkerClickListener extends PoiMarkerCallback {
    public FenceHost host;
    public SearchCallback callback;
    public RdMarkerClickListener(FenceHost host, HpCommonPoiMarker hpCommonPoiMarker, SearchCallback callback) {
        super(host, hpCommonPoiMarker);
        this.host = host;
        this.callback = callback;
    }


    @Override
    public void onDismissed(RecommendMarker recommendMarker) {
        super.onDismissed(recommendMarker);
        final RecommendMarker marker = recommendMarker;
        // Posting defers the destination update and camera move until after the current call
        // returns, and runs them on the UI thread.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchClick(RdMarkerClickListener.this, marker);
            }
        });
    }

    public static void dispatchClick(RdMarkerClickListener delegate,
                                      RecommendMarker marker) {
        delegate.handleClick(marker);
    }

    public final void handleClick(RecommendMarker marker) {
        // The POI's base_info is read here, so the marker must carry a POI with base_info. The
        // same LatLng is stored with the destination and used as the camera target.
        LatLng latLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        //更改目的地推荐点位
        SearchLocationStore.getInstance().updateDestinationFromPoi(marker.getPoi(),
                true,
                latLng,
                AppEnvironment.getInstance().getLanguage(),
                "click_poi",
                "frontend");
        RpcPoi startPoi = marker.getPoi();
        String start = startPoi == null? "no_start": startPoi.toString();
        MapLog.info("SearchRDMarkClickListener", "rdmarkeronclick click_rec move to %s", start);
        MapCameraUtils.moveCamera(host.getMap(), latLng, true);
    }

}
