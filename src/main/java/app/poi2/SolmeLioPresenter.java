/*
 * Receives map point-selection results, reports the selected POI and animates the camera to its
 * coordinate. onPoiSelected defers the work through ThreadHelper.post, while handlePoi can also be
 * called directly and runs immediately.
 */
package app.poi2;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.util.ThreadHelper;
import com.sdk.poibase.model.RpcPoi;

import app.departure.DepartureManager;
import app.departure2.DepartureMapElementController;
import app.zenterel.MapCameraUtils;
import host.FenceHost;
import environment.AppEnvironment;

/**
 * 地图点选回调.
 */
public class SolmeLioPresenter implements DepartureMapElementController.SolmeLioListener {

    public FenceHost presenter;


    public SolmeLioPresenter(FenceHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPoiSelected(final RpcPoi rpcPoi) {
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                handlePoi(rpcPoi);
            }
        });

    }

    /**
     * 展示点击选中的poi点.
     * 1.上报接口
     * 2.地图展示
     */
    public final void handlePoi(RpcPoi rpcPoi) {
        // A null poi or one without base_info has no coordinate to use, so nothing is reported and
        // the camera stays where it is.
        if (rpcPoi != null && rpcPoi.base_info != null) {
            LatLng latLng = new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
            // Passes false for the flag that the marker-dismiss handler sets to true; the other
            // report arguments match.
            DepartureManager.getInstance().reportPoiClick(rpcPoi, false, latLng, AppEnvironment.getInstance().getCityId(), "click_poi", "frontend");
            MapCameraUtils.moveCameraAnimated(presenter.getMap(), latLng);
        }
    }
}
