/*
 * Handles dismissal of a recommended POI marker by reporting a click on that POI and animating the
 * map camera to its coordinate. The superclass dismissal runs first, then showPoi is posted
 * through ThreadHelper, so reporting and camera movement run in a later posted task rather than
 * inside the callback itself.
 */
package app.poi2;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.util.ThreadHelper;

import app.departure.DepartureManager;
import app.map.marker.RecommendMarker;
import app.zenterel.MapCameraUtils;
import app.poi.PoiMarkerCallback;
import host.FenceHost;
import environment.AppEnvironment;

/**
 * poi marker点击回调.
 */
public class PoiMarkerClickHandler extends PoiMarkerCallback {

    /**
     * The same host passed to the superclass; showPoi uses it to reach the map through getMap.
     */
    public FenceHost presenter;

    public PoiMarkerClickHandler(FenceHost presenter, HpCommonPoiMarker hpCommonPoiMarker) {
        super(presenter, hpCommonPoiMarker);
        this.presenter = presenter;
    }

    /**
     * 展示点击选中的poi点.
     * 1.上报接口
     * 2.地图展示
     */
    private void showPoi(RecommendMarker marker) {
        // Reads lat and lng from the poi's base_info without a null check, unlike the handlePoi
        // path that guards base_info.
        LatLng latLng = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        DepartureManager.getInstance().reportPoiClick(marker.getPoi(), true, latLng, AppEnvironment.getInstance().getCityId(), "click_poi", "frontend");
        MapCameraUtils.moveCameraAnimated(presenter.getMap(), latLng);
    }

    @Override
    public void onDismissed(final RecommendMarker marker) {
        super.onDismissed(marker);
        // The Runnable captures the final marker parameter so showPoi sees the same marker after
        // this callback returns.
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                showPoi(marker);
            }
        });
    }
}
