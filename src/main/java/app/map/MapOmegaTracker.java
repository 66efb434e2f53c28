/*
 * Static helpers that turn map, pin, POI and departure data into key-value maps and send each one
 * as a named analytics event through Omega.trackEvent. Each call builds its own HashMap, so calls
 * share no mutable state; only the constant fields are shared. The recommend events all take their
 * fields from buildRecommendParams, and the first-pin, zoom and slide events add passenger fields
 * through putDepartureParams. Several methods return early and send nothing when a required input
 * is null.
 */
package app.map;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.fiftyninegpdydhj_2;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;

import map.departure.DepartureMapUtils;
import map.departure.MapLevelConfig;
import pin.PinMoveInfo;

/**
 * Several methods fill raw HashMap variables, which would otherwise raise unchecked-call warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MapOmegaTracker {

    public static final int RECOMMOND_NONE = 0;
    public static final int RECOMMOND_NORMAL = 1;

    public static final String ZOOM_IN = "in";
    public static final String ZOOM_OUT = "out";

    // Event names for the four trackRecommend* methods, which differ only in which of these they
    // send.
    public static final String RECOMMEND_DRAG_EVENT = "map_recommend_drag";
    public static final String RECOMMEND_CLICK_EVENT = "map_recommend_ck";
    public static final String RECOMMEND_AUTO_ADSORB_EVENT = "map_recommend_autoAdsorb";
    public static final String RECOMMEND_SW_EVENT = "map_recommend_sw";

    // Keys that buildRecommendParams fills from the POI's base_info.
    public static final String RECOMMEND_LOCATION_KEY = "recommend_location";
    public static final String RECOMMEND_LAT_KEY = "recommend_lat";
    public static final String RECOMMEND_LNG_KEY = "recommend_lng";
    public static final String SRC_TAG_KEY = "srctag";

    public static final String REGEO_FAIL_EVENT = "com_map_regotop_fail";

    public static final String PIN_MOVE_EVENT = "pin_move" ;

    // A null poi sends nothing; otherwise the fields come from buildRecommendParams, as in the
    // three recommend trackers below.
    public static void trackRecommendSw(RpcPoi poi){
        if (poi == null){
            return;
        }
        Omega.trackEvent(RECOMMEND_SW_EVENT, "",buildRecommendParams(poi) );
    }

    public static void trackRecommendAutoAdsorb(RpcPoi poi){
        if (poi == null){
            return;
        }
        Omega.trackEvent(RECOMMEND_AUTO_ADSORB_EVENT, "",buildRecommendParams(poi) );
    }

    public static void trackRecommendClick(RpcPoi poi){
        if (poi == null){
            return;
        }
        Omega.trackEvent(RECOMMEND_CLICK_EVENT, "",buildRecommendParams(poi) );
    }

    public static void trackRecommendDrag(RpcPoi poi) {
        if (poi == null){
            return;
        }
        Omega.trackEvent(RECOMMEND_DRAG_EVENT, "",buildRecommendParams(poi) );
    }

    // Copies five fields of the PinMoveInfo as they are; the longitude goes under the key "lon",
    // not "lng".
    public static void trackPinMove(PinMoveInfo pinMoveInfo){
        if (pinMoveInfo == null){
            return ;
        }
        HashMap<String ,Object> params = new HashMap<String ,Object>();
        params.put("lon", pinMoveInfo.lng);
        params.put("lat", pinMoveInfo.lat);
        params.put("type", pinMoveInfo.type);
        params.put("method", pinMoveInfo.method);
        params.put("if_first", pinMoveInfo.if_first);
        Omega.trackEvent(PIN_MOVE_EVENT, "", params);
    }

    // Returns null, not an empty map, when poi is null or fiftynineeokcbje() returns false.
    // Otherwise it returns exactly four entries, for example displayname, lng, lat and srctag from
    // base_info under recommend_location, recommend_lng, recommend_lat and srctag.
    public static HashMap<String, Object> buildRecommendParams(RpcPoi poi) {
        HashMap<String, Object> params = null;
        if (poi != null && poi.fiftynineeokcbje()) {
            params = new HashMap<String, Object>();
            params.put(RECOMMEND_LOCATION_KEY, poi.base_info.displayname);
            params.put(RECOMMEND_LNG_KEY, poi.base_info.lng);
            params.put(RECOMMEND_LAT_KEY, poi.base_info.lat);
            params.put(SRC_TAG_KEY, poi.base_info.srctag);

        }
        return params;
    }

    // The pin coordinates and the scale are always put, even when null, while the three head
    // values are put only when non-null. isFollow must not be null, because it is unboxed to
    // choose 1 or 0.
    public static void trackFirstPinShow(Double pinLng, Double pinLat,
                                         Double headLng, Double headLat, Long headLocTime, Double scale,
                                         Boolean isFollow,IDepartureParamModel model) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pin_lng",pinLng);
        map.put("pin_lat",pinLat);
        if (headLng != null ){
            map.put("head_lng",headLng);
        }
        if (headLat != null ){
            map.put("head_lat",headLat);
        }
        if(headLocTime != null){
            // The Long is stored as its primitive value.
            map.put("head_loc_time",headLocTime.longValue());
        }
        map.put("is_follow",isFollow?1:0);
        map.put("scale",scale);
        // Adds passenger_id, phone and product when model is non-null; with a null model the event
        // carries only the pin, head and scale fields.
        putDepartureParams(map,model);
        Omega.trackEvent("map_fist_pin_show",map);

    }

    // A null latLng sends nothing. phone and op are added only when non-empty, so an empty string
    // leaves the key out rather than sending "".
    public static void trackDepartureFailReason(String reason, LatLng latLng, String phone, String op) {
        if (latLng == null ){
            return;
        }
        final HashMap params = new HashMap<String, Object>();
        params.put("reason", reason);
        params.put("lat", latLng.latitude);
        params.put("lng", latLng.longitude);
        if (phone != null && !TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (op != null && !TextUtils.isEmpty(op)) {
            params.put("op", op);
        }
        Omega.trackEvent("map_departure_fail_reason", params);
    }

    // Both locations are required. They are sent as their toString() text, not as separate lat/lng
    // numbers, while phoneNumber and errMsg are put even when null.
    public static void trackRegeoFail(LatLng mUserLocation,
                                      LatLng mPinLocation, String phoneNumber, int errNo, String errMsg) {
        if (mUserLocation == null || mPinLocation == null){
            return;
        }
        final HashMap params = new HashMap<String, Object>();
        params.put("user_loc",mUserLocation.toString());
        params.put("pin_loc",mPinLocation.toString());
        params.put("phone_num",phoneNumber);
        params.put("errorcode",errNo);
        params.put("errormessage",errMsg);
        Omega.trackEvent(REGEO_FAIL_EVENT, "", params);
    }

    // The zoom delta is recorded under the key "scale".
    public static void trackBaseZoom(double delta, IDepartureParamModel model) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("scale",delta);
        putDepartureParams(map,model);
        Omega.trackEvent("map_base_zoom", map);
    }

    public static void trackBaseSlide(IDepartureParamModel model) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        putDepartureParams(map,model);
        Omega.trackEvent("map_base_slide", map);
    }

    // Always sends the event. The POI fields are added only when poi is non-null and
    // fiftynineeokcbje() returns true, and the current position is added only when a context is
    // given and a location comes back.
    public static void trackHomepageRecommendPickup(RpcPoi poi, Context context, String phone) {
        final HashMap params = new HashMap<String, Object>();
        if (poi != null && poi.fiftynineeokcbje()){
            params.put("search_id",poi.searchId);
            params.put("poi_id",poi.base_info.poi_id);
            params.put("poi_lat",poi.base_info.lat);
            params.put("poi_lng",poi.base_info.lng);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (context != null ){
            // Obtains the manager from the context and reads a DIDILocation from fiftynineiwnxg();
            // a null result leaves current_lat and current_lng out.
            DIDILocation location = DIDILocationManager.fiftyninewfximhtw(context).fiftynineiwnxg();
            if (location != null ){
                params.put("current_lat",location.fiftynineqlabfm());
                params.put("current_lng",location.fiftyninewfximhtw());
            }
        }
        Omega.trackEvent("map_homepage_recommend_pickup_ck",params);
    }

    // Always sends the event. The POI fields are added only for a drag that is not an animation,
    // and the map-derived fields only when map is non-null.
    public static void trackHomepageMapDrag(RpcPoi rpcPoi, Map map, boolean isAnimation,
                                            String phone,String pageId) {
        final HashMap params = new HashMap<String, Object>();
        if (rpcPoi != null && rpcPoi.fiftynineeokcbje() && !isAnimation ){
            params.put("search_id",rpcPoi.searchId);
            params.put("poi_id",rpcPoi.base_info.poi_id);
            params.put("poi_lat",rpcPoi.base_info.lat);
            params.put("poi_lng",rpcPoi.base_info.lng);
        }
        if (map !=null){
            // fiftynineoiextd() is null-checked here and again before the target read below, so a
            // null return leaves those keys out.
            if ( map.fiftynineoiextd() != null ){
                params.put("zoom_level",map.fiftynineoiextd().zoom);
            }
            // Passes map.fiftynineecbuxm() to the same manager lookup that
            // trackHomepageRecommendPickup feeds with a Context.
            DIDILocation location = DIDILocationManager.fiftyninewfximhtw(map.fiftynineecbuxm()).fiftynineiwnxg();
            if (location != null ) {
                params.put("current_lat", location.fiftynineqlabfm());
                params.put("current_lng", location.fiftyninewfximhtw());
            }
            LatLng latLng = map.fiftynineoiextd() != null ? map.fiftynineoiextd().target : null;
            if ( latLng != null ){
                params.put("lat", latLng.latitude);
                params.put("current_lng", latLng.longitude);
            }
        }

        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        // An animated move is tagged with the fixed type "-1"; any other drag takes its type from
        // DepartureMapUtils.getAbsorbType().
        if (isAnimation){
            params.put("absorb_type", "-1");
        }else{
            params.put("absorb_type", DepartureMapUtils.getAbsorbType());
        }
        // For example, if the counter reads 2, a manual drag sends absorb_times 3 and an animated
        // one sends 2.
        int realTime = fiftyninegpdydhj_2.fiftynineytjiyzr().fiftynineoiextd();
        // a non-animated drag counts the upcoming adsorption as well
        if (!isAnimation) {
            realTime ++;
        }
        params.put("absorb_times", realTime);
        if (!TextUtils.isEmpty(pageId)) {
            params.put("page_id", pageId);
        }

        Omega.trackEvent("map_homepage_map_drag",params);
    }

    // Writes into the caller's map and returns nothing. It does nothing if either argument is
    // null, and a "phone" entry already in the map is replaced by model.getPhone().
    public static void putDepartureParams(HashMap<String, Object> map, IDepartureParamModel model) {
        if (model == null || map == null ){
            return;
        }
        map.put("passenger_id",model.getPassengerId());
        map.put("phone",model.getPhone());
        map.put("product",model.fiftyninebcyevwiv());
    }

    // latLng must not be null, because its fields are read without a check.
    public static void trackPoiInfoRequest(LatLng latLng){
        final HashMap paramsIn = new HashMap<String, Object>();
        paramsIn.put("request_in_lat",latLng.latitude);
        paramsIn.put("request_in_lng",latLng.longitude);
        Omega.trackEvent("map_poiinfo_request_event",paramsIn);
    }

    // Sends the same request_in_lat and request_in_lng keys as trackPoiInfoRequest, plus the
    // status code; latLng must not be null here either.
    public static void trackPoiInfoResponse(LatLng latLng, int statusCode) {
        final HashMap paramsOut = new HashMap<String, Object>();
        paramsOut.put("request_in_lat",latLng.latitude);
        paramsOut.put("request_in_lng",latLng.longitude);
        paramsOut.put("poiinfo_status", statusCode);
        Omega.trackEvent("map_poiinfo_response_event", paramsOut);
    }

    // Sends nothing unless oldAddress and its fiftyninebiqhij() are non-null and that POI's
    // fiftynineeokcbje() returns true. After that check, base_info is read without a further null
    // test.
    public static void trackPickupConfirmDrag(String pageId, String entrancePageId,
                                              String callerId, DepartureAddress oldAddress) {
        if (oldAddress == null || oldAddress.fiftyninebiqhij() == null
                || !oldAddress.fiftyninebiqhij().fiftynineeokcbje()){
            return ;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", pageId);
        map.put("entrance_page_id", entrancePageId);
        map.put("caller_id", callerId);
        final RpcPoiBaseInfo baseInfo = oldAddress.fiftyninebiqhij().base_info;
        map.put("poi_id", baseInfo.poi_id);
        map.put("poi_name", baseInfo.displayname);
        map.put("lat", baseInfo.lat);
        map.put("lng", baseInfo.lng);
        map.put("srctag", baseInfo.srctag);
        map.put("move_reason", oldAddress.fiftyninewsdremq());
        map.put("adsorb_type", oldAddress.fiftynineiwnxg());
        String omegaEventId;
        // The event is chosen by a case-insensitive match against "pickupconfirm". For example,
        // "PickupConfirm" selects the pickup-confirm event, while "homepage" or a null pageId
        // selects the home event.
        if ( MapPageInfo.PAGE_ID_PICKUP_COMFIRM.equalsIgnoreCase(pageId) ){
            omegaEventId = "didisix_pickupconfirm_map_drag_adsorb";
        }else{
            omegaEventId = "didisix_home_map_drag_adsorb";
        }
        Omega.trackEvent(omegaEventId, map);
    }

    // Sends the page id and the map level under "type" without checks, so null values go into the
    // map as they are.
    public static void trackSfcMapSd(String pageId, String mapLevel){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page_id", pageId);
        map.put("type", mapLevel);
        Omega.trackEvent("kf_sfc_map_sd",map );
    }

    // The distance and source are put unchanged; isReplace is sent as given, with no mapping to 0
    // or 1.
    public static void trackPickUpReplaceSw(int isReplace, String source,double distance){
        final HashMap params = new HashMap<String, Object>();
        params.put("is_replace",isReplace);
        params.put("replace_distance",distance);
        params.put("request_source_type",source);
        Omega.trackEvent("map_pick_up_replace_sw", params);
    }

    public static void trackBubbleClick(String pageId){
        final HashMap params = new HashMap<String, Object>();
        params.put("page_id", pageId);
        Omega.trackEvent("kf_map_start_bubble_ck", params);
    }

    // Always sends the event. The seven adsorb fields are added only when baseAdsorb is non-null,
    // and the other six keys are put in every case.
    public static void trackDeparturePoiInfo(boolean success, boolean isShowStartCircle, String op,
                                             String fenceId, String searchId, RpcPoiBaseInfo baseAdsorb) {
        final HashMap params = new HashMap<String, Object>();
        if (baseAdsorb != null ){
            params.put("poiid",baseAdsorb.poi_id);
            params.put("lat",baseAdsorb.lat);
            params.put("lng",baseAdsorb.lng);
            params.put("srctag",baseAdsorb.srctag);
            params.put("name",baseAdsorb.displayname);
            params.put("coordinate", baseAdsorb.coordinate_type);
            params.put("absorb",baseAdsorb.is_recommend_absorb);
        }
        params.put("operation",op);
        params.put("fenceid",fenceId);
        params.put("success",success);
        // Reads MapLevelConfig.isEnabled() at the moment of the call, so the flag reflects the
        // current config state.
        params.put("byserver", MapLevelConfig.isEnabled());
        params.put("recshow",isShowStartCircle);
        params.put("searchid",searchId);
        Omega.trackEvent("android_departure_poi_info",params);
    }
}
