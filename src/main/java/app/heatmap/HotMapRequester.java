/*
 * Builds and sends the two heat-map network requests through NetRequestManager and keeps the
 * returned handle of each, so the next request of the same kind can cancel it. requestHeatMap
 * builds the dHeatMap/index query from the device location, token, app version and city, plus the
 * caller's map center, zoom, distance and filters. replaceHeatMapRequest cancels the stored
 * heat-map handle before sending again. requestRecommend does the same for dHeatMapRecommend using
 * recommendHandle.
 */
package app.heatmap;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.TokenProvider;
import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

public class HotMapRequester {
    /**
     * Sent as the maptype parameter, which labels the coordinates as GCJ-02.
     */
    public static final String MAP_TYPE_GCJ02 = "GCJ02";
    public static final int DEFAULT_BU_SOURCE = 0;
    /**
     * Handle of the latest request sent by requestHeatMap; cancelRecommendRequest cancels it.
     */
    public Object recommendRequest;
    /**
     * Handle of the latest dHeatMapRecommend request; cancelRecommendHandle cancels it.
     */
    public Object recommendHandle;


    /**
     * The caller chooses the response type T; HotMapPresenter passes a String callback.
     */
    public final <T> void requestHeatMap(String requestTag,
                                    String labelList, int isReqLabel, int reqType,
                                    int businessId, int carLevel,
                                    int distance, double zoom, int reqSourceType, LatLng disPalyCenter,
                                    NetRequestCallback<T> callback) {
        // With no location, lat and lng are sent as 0.0. A null display center is treated the same
        // way for disp_center_lat and disp_center_lng.
        LocationApi.LocationInfo loc = LocationServiceProvider.getInstance().getLocation();

        // max_ret_num, cluster_accuracy and rec_radius are sent as empty strings. The tag set at
        // the end is what callbacks use to match a response to its request.
        NetParam param = new NetParam.Builder()
                .setApi("dHeatMap/index")
                .setHost(PayConfigProvider.getInstance().getHeatMapHost())
                .setFlag(true)
                .addParam("xtype", 1)
                .addParam("ticket", TokenProvider.getInstance().getToken())
                .addParam("lat", loc != null ? loc.latitude : 0.0)
                .addParam("lng", loc != null ? loc.longitude : 0.0)
                .addParam("maptype", MAP_TYPE_GCJ02)
                .addParam("distance", distance)
                .addParam("zoom", zoom)
                .addParam("disp_center_lng", disPalyCenter != null ? disPalyCenter.longitude : 0.0)
                .addParam("disp_center_lat", disPalyCenter != null ? disPalyCenter.latitude : 0.0)
                .addParam("req_source_type", reqSourceType)
                .addParam("bu_source", DEFAULT_BU_SOURCE)
                .addParam("appversion", ApiAppHolder.getInstance().getVersionName())
                .addParam("datatype", 2)
                .addParam("req_type", reqType)
                .addParam("business_id", businessId)
                .addParam("car_level", carLevel)
                .addParam("max_ret_num", "")
                .addParam("cluster_accuracy", "")
                .addParam("rec_radius", "")
                .addParam("label_list", labelList)
                .addParam("is_req_lable", isReqLabel)
                .addParam("city_id",LocationServiceProvider.getInstance().getCityId())
                .setTag(requestTag)
                .build();
        // This overwrites the previous handle, so only the latest heat-map request can be
        // cancelled later.
        recommendRequest = NetRequestManager.getInstance().sendRequest(param, callback);
    }


    /**
     * 取消上一次的热力图请求后重新请求
     *
     * @param requestTag    request return tag
     * @param labelList     label list
     * @param isReqLabel    is_req_lable value
     * @param businessId    business id
     * @param carLevel      car level
     * @param n             distance
     * @param level         map zoom
     * @param reqType       request source type
     * @param disPalyCenter map center
     * @param callback      callback
     */
    public <T> void replaceHeatMapRequest(String requestTag, String labelList,
                                          int isReqLabel, int businessId, int carLevel,
                                          int n, double level, int reqType,
                                          LatLng disPalyCenter, NetRequestCallback<T> callback) {
        // The cancel must come before the send, because requestHeatMap overwrites
        // recommendRequest. In the other order the new request would be cancelled.
        cancelRecommendRequest();
        // The caller's reqType becomes req_source_type, while req_type is always sent as 0.
        requestHeatMap(requestTag, labelList, isReqLabel, 0, businessId, carLevel, n, level,
                reqType, disPalyCenter, callback);
    }

    public final void cancelRecommendHandle() {
        // Null until the first recommendation request is sent.
        if (recommendHandle != null) {
            NetRequestManager.getInstance().cancelRequest(recommendHandle);
        }
    }

    public final void cancelRecommendRequest() {
        // Null until the first heat-map request is sent.
        if (recommendRequest != null) {
            NetRequestManager.getInstance().cancelRequest(recommendRequest);
        }
    }

    public void requestRecommend(NetRequestCallback<RecommendListResponse> netRequestCallback) {
        // Cancels any previous recommendation request before the new handle replaces it.
        cancelRecommendHandle();
        // Sends only location and city. It sets no tag, unlike the heat-map request.
        NetParam param = new NetParam.Builder().setApi("dHeatMapRecommend")
                .setHost(PayConfigProvider.getInstance().getRecommendHost())
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                .build();
        recommendHandle = NetRequestManager.getInstance().sendRequest(param, netRequestCallback);
    }

}
