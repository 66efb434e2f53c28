/*
 * Handles a click on a recommended pickup marker. The clicked POI becomes the departure in
 * DepartureDataManager, then POI-click and departure-click tracking events are sent and a log line
 * is written. Last, the camera is animated to the POI.
 */
package map.departure2;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureControllerType;
import com.didi.sdk.map.mappoiselect.DepartureDataManager;
import com.didi.sdk.map.mappoiselect.DepartureSource;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import app.environment.AppEnvironment;
import app.map.MapOmegaTracker;
import app.recommend.RecommendMarker;
import df0.MapLog;
import map.departure.DepartureCameraController;

/**
 * 推荐上车点marker点击回调
 */
public class DepartureMarkerClickListener implements RecommendMarker.Listener{

    /**
     * Supplies the current location, source type, context, phone and map used when a click is
     * handled.
     */
    public final IDepartureParamModel paramModel;

    public HpDepartureMarker departureMarker;

    /**
     * Passed to DepartureSource.resolve together with the model's source type.
     */
    public DepartureControllerType controllerType;

    public DepartureMarkerClickListener(final IDepartureParamModel paramModel , HpDepartureMarker departureMarker,
            DepartureControllerType controllerType) {
        DepartureControllerType type = DepartureControllerType.DEPARTURE_V6;
        this.paramModel = paramModel;
        this.departureMarker = departureMarker;
        this.controllerType = controllerType;
    }

    @Override
    public void onChanged(RecommendMarker marker) {
        // Raised first, so the flag is already set for the departure update and camera move that
        // follow.
        DepartureController.setClickMoving(true);
        // The target point comes from the POI's base_info coordinates and is reused for the camera
        // move at the end.
        LatLng address = new LatLng(marker.getPoi().base_info.lat, marker.getPoi().base_info.lng);
        // Updates the departure with the clicked POI and the user's current location; "click_poi"
        // and "frontend" are passed as fixed labels.
        DepartureDataManager.getInstance().updateDeparturePoi(marker.getPoi(), true, address,
                paramModel.getCurrentLatLng(),true,
                AppEnvironment.getInstance().getAppId(),
                "click_poi",
                "frontend",
                DepartureSource.resolve(paramModel.getSourceType(), controllerType, false));
        // Fence info is read after the departure update above.
        FenceInfo fenceInfo = DepartureDataManager.getInstance().getFenceInfo();
        RpcPoi rpcPoi = marker.getPoi();
        MapOmegaTracker.trackPoiClick(rpcPoi, paramModel.getContext(), paramModel.getPhone());
        // Fallbacks keep tracking going: a missing fence is reported as "absorb_no_fence", a
        // missing POI as "no_searchid" with null base info.
        MapOmegaTracker.trackDepartureClick(true, true, "click_rec"
                , fenceInfo == null ? "absorb_no_fence" : fenceInfo.fenceId,
                rpcPoi == null ? "no_searchid" : rpcPoi.searchId,
                rpcPoi == null ?null:rpcPoi.base_info);
        MapLog.info("departuretask", "rdmarkeronclick click_rec move to %s",rpcPoi == null? "no_start":rpcPoi.toString());
        // Moves the map camera to the clicked POI's coordinates.
        DepartureCameraController.animateCameraToPoint(paramModel.getMap(), address);
    }
}
