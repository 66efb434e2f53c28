/*
 * Keeps one lazily created, shared record of the destination chosen during a search. That record
 * holds the server's destination point info, the current and previous address, coordinates,
 * drop-off fence, recommended POIs and the source of the choice. requestDestinationPoi builds a
 * request from the host, the last device location and this stored state, then stamps the reply's
 * POIs with the receive time before handing it to the caller. setDestination and
 * updateDestinationFromPoi each save the old address as previousAddress, build a new
 * CommonAddressResult and post an ACTION_MODIFY_DESTINATION_ADDRESS event through BaseCache.
 */
package app.destination;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestationParkInfor;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.poi.FenceInfo;

import df0.PoiApiFactory;
import df0.MapLog;

import rallerel.BaseCache;
import rallerel.ResultCallback;

import es.AddressCallback;
import es.CoordinateInfo;
import es.FenceHost;

import validate.CollectionUtils;

import hf0.HttpCallback2;

import app.zenterel.SearchCommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 统一管理搜索过程中和地址相关的存储和操作
 */

public class SearchLocationStore extends BaseCache {

    public final static String ACTION_MODIFY_DESTINATION_ADDRESS = "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS";

    public final String tag = SearchLocationStore.class.getSimpleName();
    /**
     * volatile makes a fully constructed instance visible to other threads under the
     * double-checked locking in getInstance.
     */
    public static volatile SearchLocationStore instance;
    public LatLng destinationLatLng;
    public DestinationPointInfo destinationPointInfo;
    public CommonAddressResult previousAddress;
    public CommonAddressResult destinationAddress;
    public RpcPoi destinationPoi;
    public FenceInfo dropOffFence = null;//下车点围栏信息
    public int mapDragTimes = 0;//目的地选择中地图拖动的次数
    public List<RpcPoi> recommendedPois = new ArrayList<>();
    public AddressCallback callback;
    public String sourceType = "";//目的地数据来源

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two racing
     * threads from each creating an instance.
     */
    public static SearchLocationStore getInstance() {
        if (instance == null) {
            synchronized (SearchLocationStore.class) {
                if (instance == null) {
                    instance = new SearchLocationStore();
                }
            }
        }
        return instance;
    }

    public SearchLocationStore() {
        super("framework-SearchLocationStore");
    }

    public LatLng getDestinationLatLng() {
        return destinationLatLng;
    }

    public String getDestinationLanguage(){
        if(destinationPointInfo != null){
            return destinationPointInfo.language;
        }
        return null;
    }

    public int getMapDragTimes() {
        return mapDragTimes;
    }

    public CommonAddressResult getDestinationAddress() {
        return destinationAddress;
    }

    /**
     * True only when park info exists and its parkLineList text is non-empty. getParkInfor yields
     * null while no destinationPointInfo is stored.
     */
    public boolean hasParkLines(){
        return getParkInfor() != null && !TextUtils.isEmpty(getParkInfor().parkLineList);
    }

    /**
     * Passing null stores null but leaves dropOffFence and recommendedPois as they were. A fence
     * is kept only when it has a non-empty fenceId. The recommended list is replaced rather than
     * merged.
     */
    public void setDestinationPointInfo(DestinationPointInfo destinationPointInfo) {
        this.destinationPointInfo = destinationPointInfo;
        if (destinationPointInfo != null){
            if (destinationPointInfo.dropOffFenceInfoArray != null
                    && !TextUtils.isEmpty(destinationPointInfo.dropOffFenceInfoArray.fenceId)) {
                this.dropOffFence = destinationPointInfo.dropOffFenceInfoArray;
            }else {
                this.dropOffFence = null;
            }
            recommendedPois.clear();
            recommendedPois.addAll(destinationPointInfo.getRecEndPoints());
        }
    }


    public FenceInfo getDropOffFence() {
        return dropOffFence;
    }

    /**
     * destinationLatLng changes only when the POI's base info is valid; otherwise the old
     * coordinates stay and may belong to an earlier address.
     */
    public void setDestinationAddress(CommonAddressResult destinationAddress) {
        this.destinationAddress = destinationAddress;
        if ((destinationAddress != null) && (destinationAddress.getRpcPoi() != null) && (destinationAddress.getRpcPoi().isBaseInfoValid())) {
            destinationLatLng = new LatLng(destinationAddress.getRpcPoi().base_info.lat, destinationAddress.getRpcPoi().base_info.lng);
        }
    }

    /**
     * 请求目的地推荐点信息
     */
    public void requestDestinationPoi(FenceHost frameContext,
            CoordinateInfo target, final ResultCallback<DestinationPointInfo> callback){
        // Without a host or Android context nothing is sent and the callback is never invoked.
        if(frameContext == null || frameContext.getContext() == null){
            return;
        }
        DestinationPointParam param = new DestinationPointParam();
        param.productid = frameContext.getProductId();
        param.accKey = frameContext.getAccKey();
        param.accessKeyId = frameContext.accessKeyId;
        // The last known location is optional. Without one, currentAddress and the accuracy and
        // provider fields stay unset.
        DIDILocation location = DIDILocationManager.getInstance(frameContext.getContext()).getLastLocation();
        if(location != null){
            RpcPoiBaseInfo rpcPoiBaseInfo = new RpcPoiBaseInfo();
            rpcPoiBaseInfo.lat = location.getLatitude();
            rpcPoiBaseInfo.lng = location.getLongitude();
            param.currentAddress = rpcPoiBaseInfo;
            //定位精度
            param.userLocAccuracy = location.getAccuracy();
            param.userLocProvider = location.getProvider();
        }
        //添加搜索目标点
        if(target != null){
            RpcPoiBaseInfo targetPoi = new RpcPoiBaseInfo();
            targetPoi.lat = target.latLng.latitude;
            targetPoi.lng = target.latLng.longitude;
            param.searchTargetAddress = targetPoi;
        }
        // A missing coordinate type is inferred from the map vendor: Google maps get wgs84, any
        // other vendor gets gcj02. The result is written back into target, so the caller's object
        // changes. With no map, the empty value is sent as is.
        if(target != null){
            if(TextUtils.isEmpty(target.coordinateType)){
                Map map = frameContext.getMap();
                if(map != null){
                    if(map.getMapVendor() == MapVendor.GOOGLE){
                        target.coordinateType = "wgs84";
                    } else {
                        target.coordinateType = "gcj02";
                    }
                }
            }
            param.coordinateType = target.coordinateType;
        }
        param.token = frameContext.getToken();
        param.callerId = frameContext.getCallerId();
        param.passengerId = frameContext.getPassengerId();
        // search_poi is sent as sug_poi. Every other value, including the empty string, passes
        // through unchanged.
        if("search_poi".equalsIgnoreCase(sourceType)){
            param.requestSourceType = "sug_poi";
        }else{
            param.requestSourceType = sourceType;
        }
        //添加选中的出发,目的地
        param.preChooseStartPoi = (frameContext.getStartPoi() != null) ? frameContext.getStartPoi().base_info : null;
        // The stored destinationPoi is used only when sourceType is one of the three POI sources
        // and destinationPoi is set. Otherwise a "default" source takes the host's end POI, and
        // any other source takes the current address's POI, which can leave the field unset.
        if(!isPoiSource() || destinationPoi == null){
            if("default".equalsIgnoreCase(sourceType)){
                param.preChooseDestationPoi = (frameContext.getEndPoi() != null) ? frameContext.getEndPoi().base_info : null;
            }else {
                if (destinationAddress != null && destinationAddress.getRpcPoi() != null) {
                    param.preChooseDestationPoi = destinationAddress.getRpcPoi().base_info;
                }
            }
        }else {
            param.preChooseDestationPoi = (destinationPoi != null) ? destinationPoi.base_info : null;
        }
        if (frameContext.needSpecialPoiTag()) {
            // The tag is filled only when it is absent. Because base_info is assigned by
            // reference, this also changes the POI it came from.
            if (param.preChooseDestationPoi != null && TextUtils.isEmpty(param.preChooseDestationPoi.specialPoiTag)) {
                param.preChooseDestationPoi.specialPoiTag = "100";
            }
        }
        // 添加请求者类型
        param.requesterType = SearchCommonUtils.getAppType(frameContext.getContext());
        PoiApiFactory.create(frameContext.getContext(),
                frameContext.getApiConfig()).requestDestinationPoint(param, new HttpCallback2<DestinationPointInfo>() {

            @Override
            public void onSuccess(DestinationPointInfo info) {
                // Stamping happens before the callback, so every recommended POI and the default
                // POI carry the receive time. A null info is not stamped and is not passed on.
                stampCurTime(info);
                if(callback != null && info != null){
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(IOException ex) {
                // A cancelled request, recognised by the message "Canceled", is only logged. Any
                // other failure, including a null exception, reports -1 to the callback.
                if(ex != null && "Canceled".equals(ex.getMessage())){
                    MapLog.info("SearchLocationStore","取消了请求");
                } else if (callback != null){
                    callback.onError(-1);
                }
            }
        });
        // Both are reset right after the request is enqueued, not in its callbacks. A POI and
        // source type therefore shape only the next request, and must be set again for later ones.
        setDestinationPoi(null);
        setSourceType("");
    }

    public void setMapDragTimes(int mapDragTimes) {
        SearchCommonUtils.logDebug(tag, "setMapDragTimes--mapDragTimes=" + mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    /**
     * destinationPoi, sourceType, mapDragTimes and callback are not reset here.
     */
    public void clear() {
        this.destinationPointInfo = null;
        this.destinationAddress = null;
        this.destinationLatLng = null;
        this.previousAddress = null;
        this.recommendedPois.clear();
        this.dropOffFence = null;
    }

    /**
     * When dest is null, the info's default destination is used and isPoi stays false.
     * destinationPointInfo is read on every path, so it must not be null.
     */
    public void setDestination(DestinationPointInfo destinationPointInfo, LatLng destinationLatLng,
                               RpcPoi dest, int originUiMode, boolean isSctx,String language ,String geoFenceTag) {
        this.destinationPointInfo = destinationPointInfo;
        boolean isPoi = false;
        if (dest != null) {
            isPoi = true;
        } else {
            dest = destinationPointInfo.getDefaultDestinationPoi();
        }
        // With no destination at all, only previousAddress is updated. An event with code 2
        // carries the LatLng, while destinationAddress and destinationLatLng stay unchanged.
        if (dest == null) {
            previousAddress = destinationAddress;
            ln.MessageEvent event = new ln.MessageEvent(ACTION_MODIFY_DESTINATION_ADDRESS, 2,
                    destinationLatLng);
            postEvent(event);
            return;
        }
        // The old address is saved before it is replaced, so listeners can compare the old and new
        // values.
        previousAddress = destinationAddress;
        MapLog.info("SearchLocationStore", "notifyDestinationAddressChanged cityId"
                + destinationPointInfo.cityId);
        destinationAddress = new CommonAddressResult(dest, isPoi,
                dest.base_info.displayname);
        destinationAddress.setLanguage(destinationPointInfo.language);
        // The server's geofenceTags are attached to the new address, as in
        // updateDestinationFromPoi.
        destinationAddress.setGeofenceTags(destinationPointInfo.geofenceTags);
        destinationAddress.setRecEndPoints(destinationPointInfo.getRecEndPoints());
        // The fence comes from the stored dropOffFence set by setDestinationPointInfo, not from
        // the info passed here.
        destinationAddress.setFenceInfo(dropOffFence);
        destinationAddress.setSourceType(language);
        destinationAddress.setSelectSource(geoFenceTag);
        destinationAddress.setEndPoi(this.destinationPointInfo.getEndPoi());
        this.destinationLatLng = destinationLatLng;
        // Code 1 carries the new address, in contrast to code 2 above, which carries only
        // coordinates.
        ln.MessageEvent event = new ln.MessageEvent(ACTION_MODIFY_DESTINATION_ADDRESS, 1,
                destinationAddress);
        postEvent(event);
    }

    public void setDestinationPoi(RpcPoi poi) {
        this.destinationPoi = poi;
    }

    public String getSourceTypeOrUnknown(){
        if (TextUtils.isEmpty(sourceType)) {
            return "unknown";
        }
        return sourceType;
    }

    /**
     * poi and its base_info must be non-null. The geofence tags, recommendations, fence, select
     * source and end POI are copied only when destinationPointInfo is stored. Otherwise the
     * address holds just the POI, language and source type. RdMarkerClickListener calls this with
     * "click_poi" and "frontend".
     */
    public void updateDestinationFromPoi(RpcPoi poi, boolean isPoi, LatLng destinationLatLng, String language, String sourceType, String geoFenceTag) {
        previousAddress = destinationAddress;
        destinationAddress = new CommonAddressResult(poi, isPoi,
                poi.base_info.displayname);
        destinationAddress.setLanguage(language);
        destinationAddress.setSourceType(sourceType);
        this.destinationLatLng = destinationLatLng;

        if(destinationAddress != null && destinationPointInfo != null){
            destinationAddress.setGeofenceTags(destinationPointInfo.geofenceTags);
            destinationAddress.setRecEndPoints(destinationPointInfo.recEndPoints);
            destinationAddress.setFenceInfo(dropOffFence);
            destinationAddress.setSelectSource(geoFenceTag);
            destinationAddress.setEndPoi(destinationPointInfo.getEndPoi());
        }
        ln.MessageEvent event = new ln.MessageEvent(ACTION_MODIFY_DESTINATION_ADDRESS, 1,
                destinationAddress);
        postEvent(event);
    }

    /**
     * Other values such as "default", "click_poi" or the empty string return false.
     */
    public boolean isPoiSource(){
        return "rec_poi".equals(sourceType)
                || "sug_poi".equals(sourceType)
                || "search_poi".equals(sourceType);
    }

    public RpcPoi getDestinationPoi() {
        return destinationPoi;
    }

    public void stampCurTime(DestinationPointInfo destinationPointInfo){
        if(destinationPointInfo == null){
            return;
        }
        // One timestamp is taken, so every stamped POI shares exactly the same value.
        long currentTimeMills = System.currentTimeMillis();
        if(!CollectionUtils.isCollectionEmpty(destinationPointInfo.getRecEndPoints())){
            for(RpcPoi item : destinationPointInfo.getRecEndPoints()){
                item.curTimeMills = currentTimeMills;
            }
        }
        if(destinationPointInfo.getDefaultDestinationPoi() != null){
            destinationPointInfo.getDefaultDestinationPoi().curTimeMills = currentTimeMills;
        }
    }

    public void setCallback(AddressCallback callback) {
        this.callback = callback;
    }

    public AddressCallback getCallback() {
        return callback;
    }

    @Override
    public void postEvent(ln.Event event) {
        super.postEvent(event);
    }

    /**
     * Returns null when no point info is stored and a new list otherwise. The searchId is written
     * into the shared POI objects in place, so anyone holding those POIs sees it.
     */
    public List<RpcPoi> getRecommendedPois() {
        if(destinationPointInfo == null){
            return null;
        }
        List<RpcPoi> result = new ArrayList<>();
        if(!CollectionUtils.isCollectionEmpty(recommendedPois)){
            for(RpcPoi rpcPoi : recommendedPois){
                rpcPoi.searchId = destinationPointInfo.searchId;
            }
            result.addAll(recommendedPois);
        }
        return result;
    }

    public DestationParkInfor getParkInfor(){
      return destinationPointInfo == null ? null :destinationPointInfo.parkInfor;
    }

    /**
     * This value steers requestSourceType and the pre-chosen destination in the next request,
     * which resets it to the empty string.
     */
    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public RpcPoi getEndPoi(){
        if(destinationPointInfo != null){
            return destinationPointInfo.getEndPoi();
        }
        return null;
    }


}
