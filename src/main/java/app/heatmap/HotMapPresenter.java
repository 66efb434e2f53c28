/*
 * Loads two kinds of heat-map data for a screen, a recommendation list and heat-map points, and
 * passes each result to a HotMapListener. loadRecommendList uses the volatile loading flag so this
 * presenter sends one recommendation request at a time, and recommendCallback clears that flag on
 * both response and error. requestHotMap stores a request id in currentRequestId and sends it as
 * the request tag. heatMapCallback then ignores any response or error whose tag differs from that
 * id. Transport errors on either path reach the listener as null arguments.
 */
package app.heatmap;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.TextUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 热力图presenter
 */
public class HotMapPresenter {
    public static final int DEFAULT_VALUE = -1;
    public final long maxRequestId = Long.MAX_VALUE - 1;
    public final Activity activity;
    /**
     * Id of the latest heat-map request. Callbacks compare it, as a decimal string, against each
     * request tag.
     */
    public long currentRequestId = 0;
    /**
     * The constructor sets both to -1, and each heat-map request sends them as business_id and
     * car_level.
     */
    public int businessId, carLevel;
    public final com.didi.sdk.business.core.hotmap.HotMapView hotMapView;
    public HotMapListener listener;
    /**
     * Set before a recommendation request is sent and cleared in both recommendCallback branches.
     * It is volatile, so a write from another thread is visible to the next loadRecommendList
     * call.
     */
    public volatile boolean loading = false;
    /**
     * The requester keeps the handle of its last request of each kind, so a new request can cancel
     * the previous one.
     */
    public HotMapRequester requester = new HotMapRequester();

    /**
     * In both methods a null argument means the load failed.
     */
    public interface HotMapListener {

        /**
         * 获取推荐列表的回调
         *
         * @param response 推荐列表response
         */
        void onRecommendLoaded(@Nullable RecommendListResponse.RecommendData response);

        /**
         * 热力图数据加载完成回调
         */
        void onHotMapLoaded(@Nullable String s,
                            @Nullable XHotMapInfoResponse.XHotMapInfo response);

    }

    public HotMapPresenter(Activity activity, com.didi.sdk.business.core.hotmap.HotMapView hotMapView, HotMapListener listener) {
        this.activity = activity;
        businessId = -1;
        carLevel = -1;
        this.hotMapView = hotMapView;
        this.listener = listener;
    }

    public final NetRequestCallback<String> heatMapCallback = new NetRequestCallback<String>() {
        @Override
        public void onReceiveResponse(String requestTag, String response) {
            // The tag must equal String.valueOf(currentRequestId); for example, id 1 must match
            // the tag "1". Any other tag belongs to an earlier request and is dropped.
            if (!TextUtil.isEqualText(String.valueOf(currentRequestId), requestTag)) {
                return;
            }
            if (listener == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // Only errno 0 reaches the listener. A nonzero errno, unparsable JSON or a Gson
                // failure ends without any callback.
                if (json.optInt("errno") == 0) {
                    Gson gson = new Gson();
                    XHotMapInfoResponse r = gson.fromJson(response, XHotMapInfoResponse.class);
                    // The listener gets the raw JSON string together with the parsed xHotMapInfo,
                    // which is null if Gson returned null.
                    XHotMapInfoResponse.XHotMapInfo xInfo = r != null ? r.xHotMapInfo : null;
                    listener.onHotMapLoaded(response, xInfo);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onReceiveError(String requestTag, BaseNetResponse error) {
            if (!TextUtil.isEqualText(String.valueOf(currentRequestId), requestTag)) {
                return;
            }
            if (listener == null) {
                return;
            }
            // A failed request is reported as onHotMapLoaded(null, null).
            listener.onHotMapLoaded(null, null);
        }
    };

    public final long nextRequestId() {
        return 1L;
    }

    /**
     * 开始获取推荐列表数据
     */
    public void loadRecommendList() {
        // Calls are ignored while a recommendation request is pending. Only recommendCallback
        // resets the flag.
        if (loading) {
            return;
        }
        loading = true;
        requester.requestRecommend(recommendCallback);
    }

    /**
     * This callback checks no request tag. It clears loading first, so a new load can start even
     * when no listener is set.
     */
    public final NetRequestCallback<RecommendListResponse> recommendCallback = new NetRequestCallback<RecommendListResponse>() {
        @Override
        public void onReceiveResponse(@Nullable String requestTag, RecommendListResponse response) {
            loading = false;
            if (listener == null) {
                return;
            }
            // A nonzero errno or missing data is reported as null, the same way as a transport
            // error.
            if (response.errno != 0 || response.getData() == null) {
                listener.onRecommendLoaded(null);
            } else {
                listener.onRecommendLoaded(response.getData());
            }
        }

        @Override
        public void onReceiveError(@Nullable String requestTag, BaseNetResponse error) {
            loading = false;
            if (listener == null) {
                return;
            }
            listener.onRecommendLoaded(null);
        }
    };

    /**
     * Requests heat map data around the given map center.
     *
     * @param n     distance
     * @param level map zoom
     * @param lat   latitude of the map center
     * @param lng   longitude of the map center
     */
    public void requestHotMap(int n, double level, double lat, double lng) {

        // Without a map view no request is sent, and currentRequestId keeps its old value.
        if (hotMapView == null) {
            return;
        }
        long requestId = nextRequestId();
        // The id is stored before sending, so heatMapCallback accepts the tag of this request.
        currentRequestId = requestId;
        // Sends label list "-1" and isReqLabel 0. The trailing 1 ends up as req_source_type.
        requester.replaceHeatMapRequest(String.valueOf(requestId), "-1", 0,
                businessId, carLevel, n, level, 1, new LatLng(lat, lng), heatMapCallback);
    }

    @SuppressWarnings("unused")
    public void requestHotMapAt(Context context, double lng, double lat, int level, String productId, String orderId,
                                String token, String phone, String imei, String maptype) {
        // No-op.
    }
}
